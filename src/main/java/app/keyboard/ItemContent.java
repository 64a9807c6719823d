/*
 * Draws one lazy-list item holding a section label whose text comes from resId through o0.c_2.U.
 */
package app.keyboard;

import app.widgets.Labels;

public final class ItemContent implements I1.f_2 {
    public final int resId;

    public ItemContent(int i) {
        this.resId = i;
    }

    @Override
    public final Object h(Object scopeArg, Object composerArg, Object flagsArg) {
        s.c_2 scope = (s.c_2) scopeArg;
        L.p_2 composer = (L.p_2) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        J1.j_2.e(scope, "$this$item");
        // Flags 16 give 16 & 17 = 16, so composer.x() decides; flags 17 give 17 and the label is
        // always drawn.
        if ((intValue & 17) != 16 || !composer.x()) {
            Labels.sectionLabel(o0.c_2.U(this.resId, composer), composer, 0);
        } else {
            composer.L();
        }
        return w1.m_2.a;
    }
}
