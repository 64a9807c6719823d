package app.emoji;

import java.util.Comparator;

public final class DescendingByPrimary implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // second is passed before first, so the order on field d is reversed.
        return d0.b_2.u((Comparable) ((w1.k_2) second).d, (Comparable) ((w1.k_2) first).d);
    }
}
