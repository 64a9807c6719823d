/*
 * Provider that holds exactly one key–value entry. It matches only that key object, compared by
 * reference, and reading any other key throws `IllegalStateException` with "Check failed.".
 */
package app.modifierlocal;

import common.Diagnostics;

import geometry.ArraysKt;

public final class SingleKeyProvider extends Diagnostics {
    public LocalEntry entry;

    @Override
    public final Object getValue(ModifierLocalKey modifierLocalKey) {
        // The comparison is by reference (`==`), so an equal-looking but distinct key does not
        // match.
        int cmp = modifierLocalKey == entry.getKey() ? 0 : -1;
        if (cmp != 0) {
            ArraysKt.throwIllegalState("Check failed.");
            throw null;
        }
        return entry.getValue();
    }

    @Override
    public final boolean matchesKey(ModifierLocalKey modifierLocalKey) {
        return modifierLocalKey == entry.getKey();
    }
}
