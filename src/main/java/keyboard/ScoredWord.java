package keyboard;

/**
 * Immutable value holder; every field is set once in the constructor.
 */
public final class ScoredWord {
    public final String letters;
    public final String text;
    public final boolean flag;
    public final double weight;
    public ScoredWord(String letters, String text, boolean flag, double weight) {
        this.letters = letters; this.text = text; this.flag = flag; this.weight = weight;
    }
}
