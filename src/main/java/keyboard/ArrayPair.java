/*
 * Pairs a byte array of labels with a float array of bounds, stored as passed.
 */
package keyboard;

public final class ArrayPair {
    public final byte[] labels;
    public final float[] bounds;

    public ArrayPair(byte[] labels, float[] bounds) {
        this.labels = labels;
        this.bounds = bounds;
    }
}
