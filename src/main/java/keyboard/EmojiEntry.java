package keyboard;

import java.util.ArrayList;
import java.util.Objects;

/** Equality and hashing go by word alone. */
public final class EmojiEntry {
    public final String word;
    public final int frequency;
    public final ArrayList candidates;
    public final int rank;
    public final ArrayList alternates;
    /** entity and letters are accepted but not stored. */
    public EmojiEntry(String word, int frequency, String entity, String letters, ArrayList candidates,
                         int rank, ArrayList alternates) {
        this.word = word; this.frequency = frequency;
        this.candidates = candidates;
        this.rank = rank; this.alternates = alternates;
    }
    /**
     * Entries with the same word are equal even when frequency, rank or lists differ, so a set
     * keeps one per word.
     */
    @Override
    public final boolean equals(Object other) { return other instanceof EmojiEntry ? Objects.equals(((EmojiEntry) other).word, word) : false; }
    @Override
    public final int hashCode() { return word.hashCode(); }
}
