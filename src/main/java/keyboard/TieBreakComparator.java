/*
 * Uses the DescendingComparator result and compares ascending by a second field only on a tie.
 * That field is a Triple's second value when order is 0 and a map entry's key otherwise, so equal
 * values fall back to key order.
 */
package keyboard;

import java.util.Comparator;
import java.util.Map;
import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

public final class TieBreakComparator implements Comparator {
    public final Comparator baseComparator; public final int order;
    public TieBreakComparator(Comparator baseComparator, int order) { this.order = order; this.baseComparator = baseComparator; }
    public final int compare(Object a, Object b) {
		switch (order) {
		// baseComparator is cast, so passing any other Comparator type throws ClassCastException.
		case 0: int result = ((DescendingComparator)baseComparator).compare(a, b);
			return result == 0 ? ComparisonsKt.compareValues((Comparable)((Triple)a).getSecond(), (Comparable)((Triple)b).getSecond()) : result;
		default: result = ((DescendingComparator)baseComparator).compare(a, b);
			return result == 0 ? ComparisonsKt.compareValues((Comparable)((Map.Entry)a).getKey(), (Comparable)((Map.Entry)b).getKey()) : result;
		}        
    }
}
