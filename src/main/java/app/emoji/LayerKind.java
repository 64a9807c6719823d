package app.emoji;

public final class LayerKind extends KeyAction {
    public final KeyboardPage layerKey;

    public LayerKind(KeyboardPage keyboardPage) {
        this.layerKey = keyboardPage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LayerKind)) {
            return false;
        }
        // Pages are compared with ==, so only the same KeyboardPage object makes two LayerKinds
        // equal. layerKey must be non-null for hashCode.
        return this.layerKey == ((LayerKind) obj).layerKey;
    }

    public final int hashCode() {
        return this.layerKey.hashCode();
    }

    public final String toString() {
        return "Layer(l=" + this.layerKey + ")";
    }
}
