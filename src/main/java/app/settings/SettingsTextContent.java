/*
 * Renders a settings section holding one editable text value. Variant 0 is the card body with a
 * text field bound to valueState. Any other variant is the list item: it adds a heading, wraps a
 * variant 0 instance in a card and ends with a spacer value of 16. Both variants share one d0_2,
 * so edits made in the field are read back on the next render.
 */
package app.settings;

import I.m0_2;

import L.d0_2;

public final class SettingsTextContent implements I1.f_2 {
    public final int variant;
    /**
     * Holds the String shown in the field; it is passed to StateUpdater, which becomes the field's
     * change callback.
     */
    public final d0_2 valueState;

    public SettingsTextContent(int variant, d0_2 valueState) {
        this.variant = variant;
        this.valueState = valueState;
    }

    @Override
    public final Object h(Object scope, Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    r.x_2 columnScope = (r.x_2) scope;
                    L.p_2 composer = (L.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    J1.j_2.e(columnScope, "$this$Card");
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        d0_2 valueState = this.valueState;
                        String value = (String) valueState.getValue();
                        X.q_2 fieldModifier = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.a, 8);
                        y.U_2 keyboardOptions = new y.U_2(3, 126);
                        composer.Q(995188475);
                        Object remembered = composer.G();
                        // The change callback is created only when the slot holds the empty
                        // marker, with no key, so the first StateUpdater built is reused on every
                        // later render.
                        if (remembered == L.l_2.a) {
                            remembered = new StateUpdater(1, valueState);
                            composer.a0(remembered);
                        }
                        I1.c_2 onValueChange = (I1.c_2) remembered;
                        composer.p(false);
                        m0_2.a(value, onValueChange, fieldModifier, false, false, null, null, ComposableLambdas.textFieldHint, null, null, null, null, null, false,
                                null, keyboardOptions, null, false, 5, 2, null, null, null, composer, 12583344, 906166272, 0, 7569272);
                    }
                    return w1.m_2.a;
                }
            default:
                {
                    s.c_2 itemScope = (s.c_2) scope;
                    L.p_2 composer = (L.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    J1.j_2.e(itemScope, "$this$item");
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        b1.c_2.i(o0.c_2.K(2131296417, composer), composer, 0);
                        // The inner instance gets the same valueState, which ties the card's field
                        // to this item's state.
                        b1.c_2.b(T.f_2.b(-1535677261, new SettingsTextContent(0, this.valueState), composer), composer, 6);
                        r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(X.n_2.a, 16));
                    }
                    return w1.m_2.a;
                }
        }
    }
}
