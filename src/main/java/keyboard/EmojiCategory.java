package keyboard;

import java.util.List;

public final class EmojiCategory {
    public final String title;
    /** The tab's drawable id. */
    public final int icon;
    /**
     * entries is the only field that can be reassigned; title and icon are fixed at
     * construction.
     */
    public List<EmojiEntry> entries;

    public EmojiCategory(String title, int icon, List<EmojiEntry> entries) {
        this.title = title;
        this.icon = icon;
        this.entries = entries;
    }
}
