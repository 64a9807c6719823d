package app.emoji;

/**
 * Immutable value holder; every field is set once in the constructor.
 */
public final class ScoredEntry {
    public final String letters;
    public final String text;
    public final boolean flag;
    public final double weight;
    public ScoredEntry(String letters, String text, boolean flag, double weight) {
        this.letters = letters; this.text = text; this.flag = flag; this.weight = weight;
    }
}
