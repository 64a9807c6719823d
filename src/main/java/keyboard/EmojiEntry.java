package keyboard;

import java.util.List;
import java.util.Objects;

/** Equality and hashing go by the emoji alone. */
public final class EmojiEntry {
    public final String emoji;
    /** The Unicode group: 0 smileys, 1 people, 3 animals, 4 food, 5 travel, 6 activities, 7 objects, 8 symbols, 9 flags. */
    public final int group;
    /** Added to the search score, higher for common emoji. */
    public final int rank;
    /** The five skin-tone variants, light to dark, or none. */
    public final List<String> tones;
    public final List<NormalizedQuery> keywords;

    public EmojiEntry(String emoji, int group, int rank, List<String> tones, List<NormalizedQuery> keywords) {
        this.emoji = emoji; this.group = group;
        this.rank = rank; this.tones = tones;
        this.keywords = keywords;
    }
    /**
     * Entries with the same emoji are equal even when group, rank or lists differ, so a set
     * keeps one per emoji.
     */
    @Override
    public final boolean equals(Object other) { return other instanceof EmojiEntry ? Objects.equals(((EmojiEntry) other).emoji, emoji) : false; }
    @Override
    public final int hashCode() { return emoji.hashCode(); }
}
