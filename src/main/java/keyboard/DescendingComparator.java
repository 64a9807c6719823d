package keyboard;

import java.util.Comparator;
import java.util.Map;

// Orders 0 and 1 sort descending; any other order sorts entries ascending by Double value.
public final class DescendingComparator implements Comparator {
    public final int order;

    public DescendingComparator(int order) {
        this.order = order;
    }

    public final int compare(Object a, Object b) {
    	switch (order) {
    	case 0: return b0.e_2.t((Comparable)((w1.k_2)b).d, (Comparable)((w1.k_2)a).d);
    	case 1: return b0.e_2.t((Comparable)((Map.Entry)b).getValue(), (Comparable)((Map.Entry)a).getValue());
    	default: return b0.e_2.t((Double)((Map.Entry)a).getValue(), (Double)((Map.Entry)b).getValue());
    	}
    }
}
