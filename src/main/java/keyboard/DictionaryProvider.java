package keyboard;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DictionaryProvider {
    /**
     * The field is volatile, so other threads see a published instance without locking.
     */
    private static volatile DictionaryProvider instance;
    public final List<EmojiEntry> emojis;

    public DictionaryProvider(List<EmojiEntry> emojis) {
        this.emojis = emojis;
    }

    /** Loads emoji.tsv on the first call, from whichever thread comes first. */
    public static DictionaryProvider get(Context context) {
        if (instance == null) {
            synchronized (DictionaryProvider.class) {
                if (instance == null) instance = new DictionaryProvider(load());
            }
        }
        return instance;
    }

    /**
     * One emoji a line: emoji, group, rank, tones, English name, English tags, Vietnamese name,
     * Vietnamese tags; tags are split by '|'. Tones are empty, the five variants, or "+" for the
     * five skin modifiers placed after the first character.
     */
    private static List<EmojiEntry> load() {
        ArrayList<EmojiEntry> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                DictionaryProvider.class.getResourceAsStream("emoji.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t", -1);
                String emoji = f[0];
                List<String> tones = Collections.emptyList();
                if (f[3].equals("+")) {
                    int n = emoji.offsetByCodePoints(0, 1);
                    String rest = emoji.substring(n).startsWith("\uFE0F") ? emoji.substring(n + 1) : emoji.substring(n);
                    tones = new ArrayList<>();
                    for (int t = 0; t < 5; t++) tones.add(emoji.substring(0, n) + new String(Character.toChars(0x1F3FB + t)) + rest);
                } else if (!f[3].isEmpty()) tones = Arrays.asList(f[3].split(" "));
                // Names are primary keywords (kind 3), tags kind 1.
                ArrayList<NormalizedQuery> keywords = new ArrayList<>();
                for (int i = 4; i < 8; i++)
                    for (String k : f[i].split("\\|"))
                        if (!k.isEmpty()) keywords.add(new NormalizedQuery(i % 2 == 0 ? 3 : 1, k));
                list.add(new EmojiEntry(emoji, Integer.parseInt(f[1]), Integer.parseInt(f[2]), tones, keywords));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return list;
    }
}
