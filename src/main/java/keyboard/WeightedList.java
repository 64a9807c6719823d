/*
 * Holds a category number and a float offset with a list of emoji entries, in final fields; a null
 * list throws at construction.
 */
package keyboard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WeightedList {
    public final List<EmojiEntry> emojis;
    public final int category;
    public final float offset;

    public WeightedList(int category, List<EmojiEntry> emojis, float offset) {
        Intrinsics.checkNotNullParameter(emojis, "items");
        this.category = category;
        this.emojis = emojis;
        this.offset = offset;
    }
}
