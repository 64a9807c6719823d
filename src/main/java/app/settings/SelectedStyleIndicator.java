/*
 * Draws the trailing mark for one style menu entry by comparing the entry's style number with the
 * value currently held in selectedStyle.
 */
package app.settings;

import L.d0_2;

public final class SelectedStyleIndicator implements I1.e_2 {
    public final int style;
    public final d0_2 selectedStyle;

    public SelectedStyleIndicator(int style, d0_2 selectedStyle) {
        this.style = style;
        this.selectedStyle = selectedStyle;
    }

    @Override // I1.e_2
    public final Object i(Object obj, Object obj2) {
        L.p_2 composer = (L.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else if (((Number) this.selectedStyle.getValue()).intValue() == this.style) {
            composer.Q(-742249145);
            I.M_2.a(o0.c_2.r(), null, 0L, composer, 48, 12);
            composer.p(false);
        } else {
            composer.Q(-742247933);
            r.c_2.b(composer, androidx.compose.foundation.layout.c_2.g(X.n_2.a, 24));
            composer.p(false);
        }
        return w1.m_2.a;
    }
}
