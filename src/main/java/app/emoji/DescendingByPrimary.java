package app.emoji;

import java.util.Comparator;
import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingByPrimary implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // second is passed before first, so the order on the first value is reversed.
        return ComparisonsKt.compareValues((Comparable) ((Triple) second).getFirst(), (Comparable) ((Triple) first).getFirst());
    }
}
