/*
 * Null-object provider: it matches no key, and reading any value from it throws
 * `IllegalStateException`, so callers must check `matchesKey` first, as `ModifierLocalConsumer`
 * does.
 */
package app.modifierlocal;

import common.Diagnostics;

public final class MissingProvider extends Diagnostics {
    public static final MissingProvider INSTANCE;

    static {
        INSTANCE = new MissingProvider();
    }

    @Override
    public final boolean matchesKey(ModifierLocalKey modifierLocalKey) {
        return false;
    }

    @Override
    public final Object getValue(ModifierLocalKey modifierLocalKey) {
        throw new IllegalStateException("");
    }
}
