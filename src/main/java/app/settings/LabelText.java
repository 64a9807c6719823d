/*
 * Draws a text label from a string resource id, either bare in mode 0 or, in any other mode,
 * inside a card whose body is a new mode-0 LabelText with the same id.
 */
package app.settings;

import I.H0_2;
import I.P0_2;
import I.Q0_2;
import I.z0_2;

public final class LabelText implements I1.e_2 {
    public final int mode_id;
    public final int $name;

    /**
     * The first argument is the resource id and the second is the mode, the reverse of the field
     * order.
     */
    public LabelText(int i, int i2) {
        this.mode_id = i2;
        this.$name = i;
    }

    @Override
    public final Object i(Object p, Object q) {
        switch (mode_id) {
            case 0: {
                L.p_2 composer = (L.p_2) p;
                // When the low two bits of q equal 2 and x() is true, only L() is called and
                // nothing is drawn.
                if ((((Number) q).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    H0_2.b(o0.c_2.K(this.$name, composer), androidx.compose.foundation.layout.b_2.f(X.n_2.a, 14), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((P0_2) composer.k(Q0_2.a)).k, composer, 48, 0, 65532);
                }
                return w1.m_2.a;
            }
            default: {
                L.p_2 composer = (L.p_2) p;
                if ((((Number) q).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    X.q_2 cardModifier = androidx.compose.foundation.layout.c_2.k(280);
                    x.d_2 cardShape = x.e_2.a(12);
                    float elevation = 6;
                    // The same elevation value fills two parameters. The inner instance carries
                    // the same id, so the card and its body always show one string.
                    z0_2.a(cardModifier, cardShape, 0L, elevation, elevation, null, T.f_2.b(-1663601051, new LabelText(this.$name, 0), composer), composer, 12804102, 76);
                }
                return w1.m_2.a;
            }
        }
    }
}
