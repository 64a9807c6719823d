package app.emoji;

import java.util.Comparator;

public final class PrimaryThenSecondaryComparator implements Comparator {
    public final DescendingByPrimary comparator;

    public PrimaryThenSecondaryComparator(DescendingByPrimary descendingByPrimary) {
        this.comparator = descendingByPrimary;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int result = this.comparator.compare(first, second);
        if (result != 0) {
            return result;
        }
        // Ties on d fall back to field e, compared in the normal, not reversed, order.
        return d0.b_2.u((Comparable) ((w1.k_2) first).e, (Comparable) ((w1.k_2) second).e);
    }
}
