package keyboard;

import java.util.List;

public final class EmojiCategory {
    public final String title;
    public final int priority;
    /**
     * entries is the only field that can be reassigned; title and priority are fixed at
     * construction.
     */
    public List entries;

    public EmojiCategory(String title, int priority, List items) {
        J1.j_2.e(title, "title");
        J1.j_2.e(items, "items");
        this.title = title;
        this.priority = priority;
        this.entries = items;
    }
}
