package keyboard;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/** A search query, normalized once. */
public final class NormalizedQuery {
    /** Distinct non-empty words of the lowercased text, diacritics kept. */
    public final Set<String> accentedWords;
    /** 3 for a primary keyword (a name), 1 for a tag. */
    public final int kind;
    /** Lowercased text with combining marks stripped and đ turned into d. */
    public final String phrase;
    /** Non-empty words of phrase. */
    public final List<String> words;

    public NormalizedQuery(int kind, String text) {
        this.kind = kind;
        // Locale.ROOT keeps lowercasing free of locale-specific rules; NFD then splits each toned
        // vowel into a base letter plus combining marks.
        String decomposed = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        // đ has no NFD decomposition, so it is mapped by hand, e.g. "Đường" becomes "duong".
        phrase = Pattern.compile("\\p{Mn}+").matcher(decomposed).replaceAll("").replace('\u0111', 'd');
        words = new ArrayList<>();
        for (String w : phrase.split(" "))
            if (w.length() > 0) words.add(w);
        ArrayList<String> queryWords = new ArrayList<>();
        // These words keep diacritics, so "má" and "ma" stay distinct in accentedWords while both
        // become "ma" in words.
        for (String w : text.toLowerCase(Locale.ROOT).split(" "))
            if (w.length() > 0) queryWords.add(w);
        Set<String> unique = Collections.emptySet();
        // One word gets a singleton; several go into a LinkedHashSet, keeping first-seen order and
        // dropping repeats.
        switch (queryWords.size()) {
            case 0:
                break;
            case 1:
                unique = Collections.singleton(queryWords.get(0));
                break;
            default:
                unique = new LinkedHashSet<>(queryWords);
                break;
        }
        accentedWords = unique;
    }
}
