package app.sytedor.ime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import keyboard.Diacritics;
import keyboard.VietnameseTransformer;

/**
 * The typing engine. Each handle keeps the keys of the word being typed and shows them through
 * Telex in Vietnamese; a word's end may restore its keys or switch the language. The word lists
 * (English words with counts, Vietnamese syllables) rank candidates and completions.
 *
 * A typed key's result is packed in a String: char 0 is how many chars to delete before the
 * cursor, char 1 is '\u0001' when the key changed the language, the rest is the text to insert.
 */
public final class SytedorDriver {

    /** One engine instance. */
    private static final class State {
        final StringBuilder keys = new StringBuilder(); // the keys of the word being typed
        String shown = "";                               // what those keys put on screen
        int language = 1;                                // 0 English, 1 Vietnamese
        boolean autoSwitch = true, spelling = true, restoreIfInvalid = true, modern = true;
        double pauseAfterManual = 5.0, manualAt = Double.NEGATIVE_INFINITY;
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, State> states = new ConcurrentHashMap<>();
    private static final VietnameseTransformer telex = new VietnameseTransformer(2);
    /** Default settings, for looking at letters outside any handle. */
    private static final State plain = new State();
    private static int telexStyle;

    /** Toned vowel to its untoned vowel, and to its tone number. */
    private static final Map<Character, Character> untonedVowel = new HashMap<>();
    private static final Map<Character, Integer> toneOf = new HashMap<>();

    static {
        for (Map.Entry<Character, String> e : Diacritics.tonedVowels.entrySet()) {
            String variants = e.getValue();
            for (int t = 0; t < variants.length(); t++) {
                untonedVowel.put(variants.charAt(t), e.getKey());
                toneOf.put(variants.charAt(t), t + 1);
            }
        }
    }

    /**
     * The word lists, loaded when first read (ImeTask kind 1 reads them on a background thread at
     * start, so the first key of a field does not wait for them).
     */
    private static final class Words {
        /** English words and their counts, most frequent first. */
        static final Map<String, Integer> english = new LinkedHashMap<>();
        /** Vietnamese syllables by their letters without marks. */
        static final Map<String, List<String>> folded = new LinkedHashMap<>();
        /** Each syllable as its letters without the tone mark, then the tone number. */
        static final Set<String> syllables = new HashSet<>();
        /** The beginnings of those toneless letters, alone and followed by the syllable's tone. */
        static final Set<String> beginnings = new HashSet<>();
        static final double topCount;

        static {
            for (String line : lines("english-words.txt")) {
                int tab = line.indexOf('\t');
                english.put(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1)));
            }
            topCount = english.values().iterator().next();
            for (String syllable : lines("vietnamese-syllables.txt")) {
                folded.computeIfAbsent(fold(syllable), k -> new ArrayList<>()).add(syllable);
                String key = untoned(syllable);
                syllables.add(key);
                String base = key.substring(0, key.length() - 1), tone = key.substring(key.length() - 1);
                for (int i = 1; i <= base.length(); i++) {
                    beginnings.add(base.substring(0, i));
                    beginnings.add(base.substring(0, i) + tone);
                }
            }
        }
    }

    private static List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                SytedorDriver.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) if (!line.isEmpty()) out.add(line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    public static long create() {
        long h = nextHandle.getAndIncrement();
        states.put(h, new State());
        return h;
    }

    public static void destroy(long h) {
        states.remove(h);
    }

    /** Forgets the word being typed. */
    public static void resetContext(long h) {
        State st = states.get(h);
        st.keys.setLength(0);
        st.shown = "";
    }

    public static int language(long h) {
        return states.get(h).language;
    }

    public static void setLanguage(long h, int lang) {
        resetContext(h);
        states.get(h).language = lang;
    }

    /** Toggles the language; switching by typing then waits pauseAfterManual seconds. */
    public static void manualSwitch(long h, double now) {
        State st = states.get(h);
        setLanguage(h, 1 - st.language);
        st.manualAt = now;
    }

    public static void configure(long h, boolean autoSwitch, double pauseAfterManual, boolean spelling,
            boolean restoreIfInvalid, boolean modernOrthography) {
        State st = states.get(h);
        st.autoSwitch = autoSwitch;
        st.pauseAfterManual = pauseAfterManual;
        st.spelling = spelling;
        st.restoreIfInvalid = restoreIfInvalid;
        st.modern = modernOrthography;
    }

    /** Keeps the chosen style; every style types Telex. */
    public static void setTelexStyle(int style) {
        telexStyle = style;
    }

    private static String pack(int delete, boolean languageChanged, String insert) {
        return "" + (char) delete + (languageChanged ? '\u0001' : '\u0000') + insert;
    }

    public static String typeChar(long h, char c, double now) {
        State st = states.get(h);
        if (c < 128 && Character.isLetter(c)) {
            String old = st.shown;
            st.keys.append(c);
            st.shown = show(st, st.keys.toString());
            return st.language == 0 ? pack(0, false, String.valueOf(c)) : pack(old.length(), false, st.shown);
        }
        if (Character.isLetter(c)) {
            // A letter with its marks (from the accent popup) goes in as it is.
            resetContext(h);
            return pack(0, false, String.valueOf(c));
        }
        return endWord(st, now, String.valueOf(c));
    }

    /** Removes one shown character; the rest of the word stays live. */
    public static String backspace(long h, double now) {
        State st = states.get(h);
        if (st.shown.isEmpty()) {
            st.keys.setLength(0);
            return pack(1, false, "");
        }
        String target = st.shown.substring(0, st.shown.length() - 1);
        String keys = st.keys.substring(0, st.keys.length() - 1);
        if (!show(st, keys).equals(target)) keys = keysFor(target);
        // Text that no keys would give back starts a new word.
        if (!show(st, keys).equals(target)) keys = "";
        st.keys.setLength(0);
        st.keys.append(keys);
        st.shown = keys.isEmpty() ? "" : target;
        return pack(1, false, "");
    }

    /** Ends the word with a separator: restores its keys or switches the language when it should. */
    private static String endWord(State st, double now, String separator) {
        String keys = st.keys.toString(), shown = st.shown;
        st.keys.setLength(0);
        st.shown = "";
        if (keys.isEmpty()) return pack(0, false, separator);
        String lower = keys.toLowerCase(Locale.ROOT);
        String vietnamese = telex(st, keys);
        boolean canBeVietnamese = vietnamese != null && Words.syllables.contains(untoned(vietnamese.toLowerCase(Locale.ROOT)));
        boolean auto = st.autoSwitch && now - st.manualAt >= st.pauseAfterManual;
        if (st.language == 1) {
            if (auto && Words.english.containsKey(lower) && !canBeVietnamese) {
                st.language = 0;
                return pack(shown.length(), true, keys + separator);
            }
            if (st.restoreIfInvalid && !canBeVietnamese && hasMarks(shown)) {
                return pack(shown.length(), false, keys + separator);
            }
        } else if (auto && keys.length() >= 3 && !Words.english.containsKey(lower) && canBeVietnamese && !vietnamese.equals(keys)) {
            // Clearly Telex: three keys or more, not English, a syllable with marks.
            st.language = 1;
            return pack(shown.length(), true, vietnamese + separator);
        }
        return pack(0, false, separator);
    }

    /**
     * What the keys put on screen: in Vietnamese their Telex form, unless that has marks and
     * spelling rules it out ("ass" shows "as", "windows" stays "windows"); in English the keys.
     */
    private static String show(State st, String keys) {
        if (st.language == 0) return keys;
        String vietnamese = telex(st, keys);
        if (vietnamese == null || st.spelling && hasMarks(vietnamese) && !canBegin(vietnamese.toLowerCase(Locale.ROOT))) {
            return keys;
        }
        return vietnamese;
    }

    private static boolean hasMarks(String text) {
        return !fold(text).equals(text);
    }

    /**
     * The keys through Telex, with the tone placed by the state's orthography and the case of the
     * keys; null when a z in them clears no tone (the z is then a letter, not a Telex key).
     */
    private static String telex(State st, String keys) {
        String lower = keys.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf('z'); i >= 0; i = lower.indexOf('z', i + 1)) {
            String before = (String) telex.invoke(lower.substring(0, i));
            if (untoned(before).endsWith("0")) return null;
        }
        String out = (String) telex.invoke(lower);
        if (!st.modern) out = traditional(out);
        if (keys.equals(keys.toUpperCase(Locale.ROOT))) return out.toUpperCase(Locale.ROOT);
        if (Character.isUpperCase(keys.charAt(0)) && !out.isEmpty()) {
            return out.substring(0, 1).toUpperCase(Locale.ROOT) + out.substring(1);
        }
        return out;
    }

    /** Moves the tone of a word-final oa, oe or uy to its first vowel: hoà to hòa, thuý to thúy. */
    private static String traditional(String word) {
        int last = word.length() - 1;
        if (last < 1 || !toneOf.containsKey(word.charAt(last))) return word;
        String pair = "" + word.charAt(last - 1) + untonedVowel.get(word.charAt(last));
        if (!pair.equals("oa") && !pair.equals("oe") && !pair.equals("uy") || word.startsWith("qu") && last == 2) {
            return word;
        }
        String first = Diacritics.tonedVowels.get(word.charAt(last - 1));
        int tone = toneOf.get(word.charAt(last));
        return word.substring(0, last - 1) + first.charAt(tone - 1) + untonedVowel.get(word.charAt(last));
    }

    /** Keys that Telex turns into the text: each letter, its mark keys, then the tone key at the end. */
    private static String keysFor(String text) {
        StringBuilder keys = new StringBuilder();
        String toneKey = "";
        for (char c : text.toCharArray()) {
            char lower = Character.toLowerCase(c);
            Character vowel = untonedVowel.get(lower);
            if (vowel != null) {
                toneKey = String.valueOf("sfrxj".charAt(toneOf.get(lower) - 1));
                if (c != lower) toneKey = toneKey.toUpperCase(Locale.ROOT);
                lower = vowel;
            }
            int mark = "âêôđăơư".indexOf(lower);
            String k = mark < 0 ? String.valueOf(lower) : new String[] {"aa", "ee", "oo", "dd", "aw", "ow", "uw"}[mark];
            keys.append(c != Character.toLowerCase(c) ? k.toUpperCase(Locale.ROOT) : k);
        }
        return keys.append(toneKey).toString();
    }

    /** The letters without the tone mark, then the tone number: "tiếng" gives "tiêng1". */
    private static String untoned(String s) {
        StringBuilder out = new StringBuilder(s.length() + 1);
        int tone = 0;
        for (char c : s.toCharArray()) {
            Character vowel = untonedVowel.get(c);
            if (vowel != null) {
                tone = toneOf.get(c);
                c = vowel;
            }
            out.append(c);
        }
        return out.append(tone).toString();
    }

    /** Whether the lowercase text begins some Vietnamese syllable, its tone included. */
    private static boolean canBegin(String text) {
        String key = untoned(text);
        return key.endsWith("0") ? Words.beginnings.contains(key.substring(0, key.length() - 1)) : Words.beginnings.contains(key);
    }

    /** The letters without any marks, đ as d. */
    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }

    /** The lowercase letters through Telex and without marks, or null when they cannot be Telex. */
    private static String foldedTelex(String letters) {
        String vietnamese = telex(plain, letters);
        return vietnamese == null ? null : fold(vietnamese);
    }

    /** Whether the lowercase letters are a Vietnamese syllable through Telex or without marks. */
    private static boolean isVietnamese(String letters) {
        String vietnamese = telex(plain, letters);
        return Words.folded.containsKey(letters) || vietnamese != null && Words.syllables.contains(untoned(vietnamese));
    }

    /**
     * Ranks words for the typed lowercase letters by frequency less the cost of the edits from the
     * letters to the word; a substitution costs less for a key near the tap (or near the typed key).
     */
    public static String[] candidates(String letters, float[] xs, float[] ys, int vietnamese, byte[] labels,
            float[] bounds, int n) {
        double[][] costs = substitutionCosts(letters, xs, ys, labels, bounds);
        double limit = letters.length() <= 3 ? 1.0 : 2.0;
        List<String[]> found = new ArrayList<>();
        for (String word : Words.english.keySet()) {
            if (Math.abs(word.length() - letters.length()) > limit) continue;
            double cost = distance(letters, word, costs, limit);
            if (cost <= limit) found.add(line(word, word, false, englishScore(word, vietnamese) - 3 * cost));
        }
        String exact = telex(plain, letters), viaTelex = exact == null ? null : fold(exact);
        for (Map.Entry<String, List<String>> e : Words.folded.entrySet()) {
            String key = e.getKey();
            double cost = Math.abs(key.length() - letters.length()) > limit ? limit + 1 : distance(letters, key, costs, limit);
            if (viaTelex != null && !viaTelex.equals(letters)) cost = Math.min(cost, distance(viaTelex, key, null, limit));
            if (cost > limit) continue;
            for (String syllable : e.getValue()) {
                // The syllable the keys type through Telex comes before the others with its letters.
                double score = vietnameseScore(vietnamese) - 3 * cost + (syllable.equals(exact) ? 0.5 : 0);
                found.add(line(key, syllable, true, score));
            }
        }
        return best(found, n);
    }

    /** Words longer than the letters that start with them; Vietnamese ones by their letters without marks. */
    public static String[] completions(String letters, int vietnamese, int n) {
        List<String[]> found = new ArrayList<>();
        for (String word : Words.english.keySet()) {
            if (word.length() > letters.length() && word.startsWith(letters)) {
                found.add(line(word, word, false, englishScore(word, vietnamese)));
            }
        }
        String viaTelex = foldedTelex(letters);
        for (Map.Entry<String, List<String>> e : Words.folded.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(letters) && (viaTelex == null || !key.startsWith(viaTelex))) continue;
            for (String syllable : e.getValue()) {
                if (!syllable.equals(letters)) found.add(line(key, syllable, true, vietnameseScore(vietnamese)));
            }
        }
        return best(found, n);
    }

    /** Whether the top line should replace the typed letters: an English word in place of a non-word. */
    public static boolean shouldCorrect(String letters, String[] lines) {
        if (lines.length == 0 || Words.english.containsKey(letters) || isVietnamese(letters)) return false;
        String[] top = lines[0].split("\t");
        return top[2].equals("0") && !top[0].equals(letters) && Double.parseDouble(top[3]) > -6.0;
    }

    /** 10 and more for a word of the language, under 10 for letters that are not one. */
    public static double wordScore(int lang, String letters) {
        if (lang == 0) {
            Integer count = Words.english.get(letters);
            return count == null ? 0.0 : 10.0 + Math.log10(count);
        }
        return isVietnamese(letters) ? 10.0 : 0.0;
    }

    /**
     * A letter next to the touch when the key under the finger cannot continue any word and the
     * touch lies at that neighbour's edge; 0 otherwise.
     */
    public static byte pickLetter(float x, float y, String word, int caps, byte[] labels, float[] bounds) {
        int under = -1;
        for (int i = 0; i < labels.length; i++) {
            if (gap(x, y, bounds, i) == 0) under = i;
        }
        if (under < 0 || word.isEmpty() || canContinue(word + (char) labels[under])) return 0;
        byte best = 0;
        double bestGap = Double.MAX_VALUE;
        for (int i = 0; i < labels.length; i++) {
            double gap = gap(x, y, bounds, i);
            if (i != under && gap < 0.2 * bounds[i * 4 + 2] && gap < bestGap && canContinue(word + (char) labels[i])) {
                best = labels[i];
                bestGap = gap;
            }
        }
        return best;
    }

    /** How far the point lies outside key i's bounds, 0 inside. */
    private static double gap(float x, float y, float[] bounds, int i) {
        float left = bounds[i * 4], top = bounds[i * 4 + 1];
        double dx = Math.max(0, Math.max(left - x, x - (left + bounds[i * 4 + 2])));
        double dy = Math.max(0, Math.max(top - y, y - (top + bounds[i * 4 + 3])));
        return Math.hypot(dx, dy);
    }

    /** Whether some English word or (through Telex) Vietnamese syllable starts with the text. */
    private static boolean canContinue(String text) {
        for (String word : Words.english.keySet()) if (word.startsWith(text)) return true;
        String viaTelex = foldedTelex(text);
        if (viaTelex == null) return false;
        for (String key : Words.folded.keySet()) if (key.startsWith(viaTelex)) return true;
        return false;
    }

    private static double englishScore(String word, int vietnamese) {
        return Math.log10(Words.english.get(word) / Words.topCount) - vietnamese;
    }

    private static double vietnameseScore(int vietnamese) {
        return vietnamese == 1 ? -2.5 : -4.5;
    }

    private static String[] line(String key, String text, boolean vietnamese, double score) {
        return new String[] {key, text, vietnamese ? "1" : "0", String.valueOf(score)};
    }

    /** The n best lines, one per text, best first. */
    private static String[] best(List<String[]> found, int n) {
        found.sort((a, b) -> Double.compare(Double.parseDouble(b[3]), Double.parseDouble(a[3])));
        Set<String> texts = new HashSet<>();
        List<String> out = new ArrayList<>();
        for (String[] l : found) {
            if (out.size() < n && texts.add(l[1])) out.add(String.join("\t", l));
        }
        return out.toArray(new String[0]);
    }

    /**
     * For each typed position, the cost of each letter a-z in its place: from the tap (or the typed
     * key's centre) to that letter's key centre, in key widths. Null when there are no keys.
     */
    private static double[][] substitutionCosts(String letters, float[] xs, float[] ys, byte[] labels, float[] bounds) {
        if (labels == null || labels.length == 0) return null;
        float[][] centres = new float[26][];
        for (int i = 0; i < labels.length; i++) {
            int c = Character.toLowerCase((char) labels[i]) - 'a';
            if (c >= 0 && c < 26) {
                centres[c] = new float[] {bounds[i * 4] + bounds[i * 4 + 2] / 2, bounds[i * 4 + 1] + bounds[i * 4 + 3] / 2,
                        bounds[i * 4 + 2]};
            }
        }
        double[][] costs = new double[letters.length()][26];
        for (int i = 0; i < letters.length(); i++) {
            int typed = letters.charAt(i) - 'a';
            float[] from = typed >= 0 && typed < 26 ? centres[typed] : null;
            float px = xs != null ? xs[i] : from != null ? from[0] : Float.NaN;
            float py = ys != null ? ys[i] : from != null ? from[1] : Float.NaN;
            for (int c = 0; c < 26; c++) {
                costs[i][c] = centres[c] == null || Float.isNaN(px) ? 1.0
                        : Math.min(1.0, 0.3 + 0.5 * Math.hypot(px - centres[c][0], py - centres[c][1]) / centres[c][2]);
            }
        }
        return costs;
    }

    /**
     * The cost of the edits from the typed letters to the word (substitution by the key costs,
     * insertion, deletion, swap of two neighbours; a doubled letter costs half), or more than the
     * limit once it passes it.
     */
    private static double distance(String typed, String word, double[][] costs, double limit) {
        int m = typed.length(), n = word.length();
        double[][] d = new double[m + 1][n + 1];
        for (int i = 0; i <= m; i++) d[i][0] = i;
        for (int j = 0; j <= n; j++) d[0][j] = j;
        for (int i = 1; i <= m; i++) {
            double rowMin = Double.MAX_VALUE;
            char a = typed.charAt(i - 1);
            for (int j = 1; j <= n; j++) {
                char b = word.charAt(j - 1);
                int c = b - 'a';
                double sub = a == b ? 0 : costs == null || c < 0 || c >= 26 ? 1.0 : costs[i - 1][c];
                double insert = j > 1 && word.charAt(j - 2) == b ? 0.5 : 1.0;
                double delete = i > 1 && typed.charAt(i - 2) == a ? 0.5 : 1.0;
                double v = Math.min(d[i - 1][j - 1] + sub, Math.min(d[i][j - 1] + insert, d[i - 1][j] + delete));
                if (i > 1 && j > 1 && a == word.charAt(j - 2) && typed.charAt(i - 2) == b) v = Math.min(v, d[i - 2][j - 2] + 1);
                d[i][j] = v;
                rowMin = Math.min(rowMin, v);
            }
            if (rowMin > limit) return limit + 1;
        }
        return d[m][n];
    }
}
