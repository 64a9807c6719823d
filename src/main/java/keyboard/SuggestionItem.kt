package keyboard;

import java.util.Objects;

public final class Suggestion {
    public final String text;
    public final boolean quoted;
    public final boolean highlighted;

    public Suggestion(String text, boolean quoted, boolean highlighted) {
        this.text = text;
        this.quoted = quoted;
        this.highlighted = highlighted;
    }

    /** Bit 2 of defaults leaves quoted false, bit 4 leaves highlighted false. */
    public Suggestion(String text, boolean quoted, boolean highlighted, int defaults) {
        // Example: defaults 6 clears both flags, and defaults 0 passes quoted and highlighted
        // through unchanged.
        this(text, (defaults & 2) != 0 ? false : quoted, (defaults & 4) != 0 ? false : highlighted);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Suggestion)) return false;
        Suggestion other = (Suggestion) o;
        if (!Objects.equals(text, other.text)) return false;
        if (quoted != other.quoted) return false;
        return highlighted == other.highlighted;
    }

    @Override
    public final int hashCode() {
        // Mixes text, quoted and highlighted, the same fields equals compares, so equal
        // suggestions always hash alike.
        int result = (text.hashCode() * 31 + Boolean.hashCode(quoted)) * 31;
        return Boolean.hashCode(highlighted) + result;
    }

    @Override
    public final String toString() {
        return "Suggestion(text=" + text + ", quoted=" + quoted + ", highlighted=" + highlighted + ")";
    }
}
