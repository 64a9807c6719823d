/*
 * Identity key for a modifier-local value, holding the factory that produces its default. Lookups
 * compare keys by reference and call the factory only when no provider matches.
 */
package app.modifierlocal;

import functions.ValueProvider;

import jvm.Lambda;

public final class ModifierLocalKey {
    public final Lambda factory;

    public ModifierLocalKey(ValueProvider valueProvider) {
        // The provider must be a `Lambda` at run time, or this cast throws `ClassCastException`.
        this.factory = (Lambda) valueProvider;
    }
}
