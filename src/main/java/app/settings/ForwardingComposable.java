/*
 * Replays one call to Screens.ValueText with stored arguments, passing flags through L.d_2.U after
 * setting its lowest bit.
 */
package app.settings;

import screens.Screens;

public final class ForwardingComposable implements I1.e_2 {
    public final int value;
    public final String text;
    public final int flags;

    /**
     * The constructor takes text first, but ValueText receives value before text.
     */
    public ForwardingComposable(String text, int value, int flags) {
        this.value = value;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object i(Object composer, Object changed) {
        String text = this.text;
        L.p_2 composerImpl = (L.p_2) composer;
        ((Integer) changed).getClass();
        // The cast on changed fails for a non-Integer argument, and its value is never used.
        int updatedFlags = L.d_2.U(this.flags | 1);
        Screens.ValueText(this.value, text, composerImpl, updatedFlags);
        return w1.m_2.a;
    }
}
