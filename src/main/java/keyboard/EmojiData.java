/*
 * Provides a fixed list of popular emoji and rebuilds an emoji-to-Double usage map from a single
 * preference string.
 */
package keyboard;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class EmojiData {
    /** Built-in list of common emoji. */

    public static final List popularEmojis = CollectionsKt.listOf(new String[]{"\uD83D\uDE02", "\u2764\uFE0F", "\uD83E\uDD70", "\uD83D\uDE0D", "\uD83D\uDE2D", "\uD83D\uDC4D", "\uD83D\uDE4F", "\uD83D\uDE0A", "\uD83D\uDD25", "\uD83D\uDE18", "\uD83E\uDD23", "\uD83E\uDD7A", "\uD83D\uDE05", "\uD83C\uDF89", "\uD83D\uDC95", "\uD83D\uDE01", "\uD83D\uDE42", "\uD83D\uDE09", "\uD83E\uDD14", "\uD83D\uDC4F", "\uD83D\uDE0E", "\uD83D\uDCAA", "\u2728", "\uD83D\uDE22", "\uD83D\uDE4C", "\uD83D\uDCAF", "\uD83D\uDE06", "\uD83E\uDD17", "\uD83D\uDE34", "\uD83D\uDC4C"});
    /** Reads the `EmojiUsage` preference: newline-separated `emoji\tvalue` lines. */
    public static HashMap loadEmojiUsage(SharedPreferences prefs) {
        HashMap map = new HashMap();
        // An absent key gives the empty default, which splits into one empty line and so yields an
        // empty map.
        String usage = prefs.getString("EmojiUsage", "");
        for (String line : (List<String>) StringsKt.split(usage != null ? usage : "", new String[]{"\n"}, false, 0)) {
            int i = StringsKt.indexOf(line, '\t', 0, false);
            // Requiring i > 0 skips lines that have no tab or have nothing before it.
            if (i > 0) {
                // Only the text after the first tab is parsed, and a non-number drops the line, so
                // x\t2.5 maps x to 2.5 while x\tabc adds nothing.
                Number v = StringsKt.toDoubleOrNull(line.substring(i + 1));
                if (v != null) {
                    // A repeated emoji keeps the value from its last line.
                    map.put(line.substring(0, i), Double.valueOf(v.doubleValue()));
                }
            }
        }
        return map;
    }
}
