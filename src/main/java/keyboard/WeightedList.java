package keyboard;

import java.util.List;

public final class WeightedList {
    public final List items;
    public final int index;
    public final float weight;

    /**
     * The list is kept as given, not copied, so later changes to it show here.
     */
    public WeightedList(int index, List items, float weight) {
        J1.j_2.e(items, "items");
        this.index = index;
        this.items = items;
        this.weight = weight;
    }
}
