package app.emoji;

import java.util.Comparator;
import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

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
        // Ties on the first value fall back to the second, compared in the normal, not reversed, order.
        return ComparisonsKt.compareValues((Comparable) ((Triple) first).getSecond(), (Comparable) ((Triple) second).getSecond());
    }
}
