package keyboard;

/**
 * What a key does. The simple kinds are fixed singletons compared by identity, since equals is
 * not overridden for them.
 */
public abstract class KeyKind {
    public static final KeyKind Shift = new Simple();
    public static final KeyKind Delete = new Simple();
    public static final KeyKind Space = new Simple();
    public static final KeyKind Return = new Simple();
    public static final KeyKind Search = new Simple();
    public static final KeyKind NextKeyboard = new Simple();
    public static final KeyKind Language = new Simple();
    public static final KeyKind SETTINGS = new Simple();

    static final class Simple extends KeyKind {
    }

    /**
     * Two InsertTexts are equal when their value strings match. hashCode calls value directly, so
     * value must be non-null.
     */
    public static final class InsertText extends KeyKind {
        public final String value;

        public InsertText(String value) {
            this.value = value;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof InsertText)) {
                return false;
            }
            InsertText other = (InsertText) obj;
            if (java.util.Objects.equals(this.value, other.value)) {
                return true;
            }
            return false;
        }

        public final int hashCode() {
            return this.value.hashCode();
        }

        public final String toString() {
            return "InsertText(value=" + this.value + ")";
        }
    }

    public static final class SwitchLayer extends KeyKind {
        public final Layer layer;

        public SwitchLayer(Layer layer) {
            this.layer = layer;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SwitchLayer)) {
                return false;
            }
            // Pages are compared with ==, so only the same Layer object makes two SwitchLayers
            // equal. layer must be non-null for hashCode.
            return this.layer == ((SwitchLayer) obj).layer;
        }

        public final int hashCode() {
            return this.layer.hashCode();
        }

        public final String toString() {
            return "SwitchLayer(layer=" + this.layer + ")";
        }
    }
}
