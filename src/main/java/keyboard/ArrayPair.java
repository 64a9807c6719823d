package keyboard;

public final class ArrayPair {
    public final byte[] bytes;
    public final float[] floats;

    /**
     * Both arrays are kept by reference and not copied, so changes show through.
     */
    public ArrayPair(byte[] bytes, float[] floats) {
        this.bytes = bytes;
        this.floats = floats;
    }
}
