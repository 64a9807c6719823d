/*
 * Replays one call to Screens.TextItem with a stored text and two ints, passing flags through
 * L.d_2.U after setting its lowest bit.
 */
package app.settings;

import screens.Screens;

public final class ForwardingIndexedComposable implements I1.e_2 {
    public final String text;
    public final int first;
    public final int flags;
    public final int second;

    public ForwardingIndexedComposable(String text, int first, int flags, int second) {
        this.text = text;
        this.first = first;
        this.flags = flags;
        this.second = second;
    }

    @Override
    public final Object i(Object composer, Object changed) {
        String text = this.text;
        L.p_2 composerImpl = (L.p_2) composer;
        ((Integer) changed).getClass();
        int updatedFlags = L.d_2.U(this.flags | 1);
        int first = this.first;
        int second = this.second;
        // TextItem gets the composer and the updated flags between first and second. The value of
        // changed never reaches it; that value is only cast.
        Screens.TextItem(text, first, composerImpl, updatedFlags, second);
        return w1.m_2.a;
    }
}
