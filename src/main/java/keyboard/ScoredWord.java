/*
 * Immutable candidate word with its score and a Vietnamese flag, keeping key and text separately.
 */
package keyboard;

public final class ScoredWord {
    public final String key;
    public final String text;
    public final boolean vietnamese;
    public final double score;
    public ScoredWord(String key, String text, boolean vietnamese, double score) {
        this.key = key; this.text = text; this.vietnamese = vietnamese; this.score = score;
    }
}
