/*
 * Supplies the boxed Integer 3 on every call to a(), ignoring all state.
 */
package app.settings;

public final class ConstantThreeSupplier implements I1.a_2 {
    @Override
    public final Object a() {
        return 3;
    }
}
