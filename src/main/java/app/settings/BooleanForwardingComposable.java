/*
 * Replays one call to Screens.SecondPage with a stored boolean, passing value through L.d_2.U
 * after setting its lowest bit.
 */
package app.settings;

import screens.Screens;

public final class BooleanForwardingComposable implements I1.e_2 {
    public final boolean enabled;
    public final int value;

    public BooleanForwardingComposable(int value, boolean enabled) {
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object i(Object composer, Object changed) {
        L.p_2 composerImpl = (L.p_2) composer;
        ((Integer) changed).intValue();
        // The Integer from changed is unboxed but ignored, and an argument that is not an Integer
        // fails the cast.
        Screens.SecondPage(L.d_2.U(this.value | 1), composerImpl, this.enabled);
        return w1.m_2.a;
    }
}
