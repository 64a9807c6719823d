package app.emoji;

/**
 * Two CharKinds are equal when their c strings match. hashCode calls c directly, so c must be
 * non-null.
 */
public final class CharKind extends KeyAction {
    public final String c;

    public CharKind(String str) {
        this.c = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CharKind)) {
            return false;
        }
        CharKind charKind = (CharKind) obj;
        if (J1.j_2.a(this.c, charKind.c)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.c.hashCode();
    }

    public final String toString() {
        return "Char(c=" + this.c + ")";
    }
}
