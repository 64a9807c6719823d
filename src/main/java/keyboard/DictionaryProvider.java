package keyboard;

import java.util.List;

public final class DictionaryProvider {
    /**
     * The field is volatile, so other threads see a published instance without locking.
     */
    public static volatile DictionaryProvider instance;
    public final Object items;
    public static final K0.a_2 DEFAULT = new K0.a_2(21);

    public DictionaryProvider(List list) {
        this.items = list;
    }
}
