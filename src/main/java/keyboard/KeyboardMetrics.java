/*
 * Holds four float keyboard measurements that never change after construction, and compares,
 * hashes and prints them by value. The constructor does no checks, so NaN, negative or
 * out-of-order values are kept as given.
 */
package keyboard;

public final class KeyboardMetrics {
    public final float bottom;
    public final float keyHeight;
    public final float pitch;
    public final float top;

    public KeyboardMetrics(float top, float keyHeight, float pitch, float bottom) {
        this.top = top;
        this.keyHeight = keyHeight;
        this.pitch = pitch;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardMetrics)) {
            return false;
        }
        KeyboardMetrics keyboardMetrics = (KeyboardMetrics) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode so that equal metrics hash alike.
        return Float.compare(this.top, keyboardMetrics.top) == 0 && Float.compare(this.keyHeight, keyboardMetrics.keyHeight) == 0 && Float.compare(this.pitch, keyboardMetrics.pitch) == 0 && Float.compare(this.bottom, keyboardMetrics.bottom) == 0;
    }

    /**
     * Folds the Float hashes in the order top, keyHeight, pitch, bottom, as ((top*31 +
     * keyHeight)*31 + pitch)*31 + bottom. Int overflow wraps silently, so negative results are
     * normal.
     */
    public final int hashCode() {
        return Float.hashCode(this.bottom) + (Float.hashCode(this.pitch) + (Float.hashCode(this.keyHeight) + Float.hashCode(this.top) * 31) * 31) * 31;
    }

    public final String toString() {
        // keyHeight is printed under the shorter label keyH.
        return "Metrics(top=" + this.top + ", keyH=" + this.keyHeight + ", pitch=" + this.pitch + ", bottom=" + this.bottom + ")";
    }
}
