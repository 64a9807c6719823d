/*
 * Draws either the I.M_2.a icon or the r.c_2.b alternative built with 24, depending on a boolean
 * state. Mode 0 shows the icon when the state is true. Every other mode inverts the test and shows
 * it when the state is false. Each branch passes its own key to Q.
 */
package app.settings;

import L.d0_2;

public final class CheckIconContent implements I1.e_2 {
    public final int mode;
    public final d0_2 state;

    public CheckIconContent(int mode, d0_2 state) {
        this.mode = mode;
        this.state = state;
    }

    @Override // I1.e_2
    public final Object i(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                L.p_2 composer = (L.p_2) obj;
                // (flags & 3) == 2 means bit 1 is set and bit 0 is clear. With 2 and x() true,
                // only L() runs; with 3 or 0, the branches below are evaluated.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else if (((Boolean) this.state.getValue()).booleanValue()) {
                    composer.Q(-1635858232);
                    I.M_2.a(o0.c_2.r(), null, 0L, composer, 48, 12);
                    composer.p(false);
                } else {
                    composer.Q(-1635857020);
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(X.n_2.a, 24));
                    composer.p(false);
                }
                return w1.m_2.a;
            default:
                L.p_2 otherComposer = (L.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && otherComposer.x()) {
                    otherComposer.L();
                } else if (((Boolean) this.state.getValue()).booleanValue()) {
                    otherComposer.Q(-1635849244);
                    r.c_2.b(otherComposer, androidx.compose.foundation.layout.c_2.g(X.n_2.a, 24));
                    otherComposer.p(false);
                } else {
                    otherComposer.Q(-1635850456);
                    I.M_2.a(o0.c_2.r(), null, 0L, otherComposer, 48, 12);
                    otherComposer.p(false);
                }
                return w1.m_2.a;
        }
    }
}
