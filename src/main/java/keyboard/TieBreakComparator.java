package keyboard;

import java.util.Comparator;
import java.util.Map;

public final class TieBreakComparator implements Comparator {
    public final Comparator baseComparator; public final int order;
    public TieBreakComparator(Comparator baseComparator, int order) { this.order = order; this.baseComparator = baseComparator; }
    public final int compare(Object a, Object b) {
		switch (order) {
		case 0: int result = ((DescendingComparator)baseComparator).compare(a, b);
			return result == 0 ? b0.e_2.t((Comparable)((w1.k_2)a).e, (Comparable)((w1.k_2)b).e) : result;
		default: result = ((DescendingComparator)baseComparator).compare(a, b);
			return result == 0 ? b0.e_2.t((Comparable)((Map.Entry)a).getKey(), (Comparable)((Map.Entry)b).getKey()) : result;
		}        
    }
}
