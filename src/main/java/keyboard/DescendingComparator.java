/*
 * Compares Kotlin Triples by their first value, or map entries by their value, with order choosing
 * both the field and the direction.
 */
package keyboard;

import java.util.Comparator;
import java.util.Map;
import kotlin.Triple;
import kotlin.comparisons.ComparisonsKt;

// Orders 0 and 1 sort descending; any other order sorts entries ascending by Double value.
public final class DescendingComparator implements Comparator {
    public final int order;

    public DescendingComparator(int order) {
        this.order = order;
    }

    public final int compare(Object a, Object b) {
    	switch (order) {
    	// Swapping a and b reverses compareValues, which ranks null below any value, so nulls end
    	// up last.
    	case 0: return ComparisonsKt.compareValues((Comparable)((Triple)b).getFirst(), (Comparable)((Triple)a).getFirst());
    	case 1: return ComparisonsKt.compareValues((Comparable)((Map.Entry)b).getValue(), (Comparable)((Map.Entry)a).getValue());
    	default: return ComparisonsKt.compareValues((Double)((Map.Entry)a).getValue(), (Double)((Map.Entry)b).getValue());
    	}
    }
}
