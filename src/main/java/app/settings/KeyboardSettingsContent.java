/*
 * Renders three kinds of settings content from one callback, chosen by variant. Variant 0 is a
 * clickable card row with a keyboard icon and a label that depends on an enabled flag. Variant 1
 * is a list item that wraps that card row and adds a notice while the flag is false. Any other
 * value draws a card listing LinkItem rows, each with a title, a subtitle line, an arrow icon and
 * dividers between rows. The payload and holder fields change meaning with the variant, so
 * constructor arguments must match the variant chosen. Variant 1 builds a variant 0 instance over
 * the same Context and state, so both read one shared flag.
 */
package app.settings;

import I.H0_2;
import I.P0_2;
import I.q0_2;

import L.Q0_2;
import L.R0_2;
import L.S0_2;
import L.d0_2;
import L.o0_2;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instances never change after construction. The body is h, which casts its three arguments
 * according to variant, so a payload or holder of the wrong type fails with ClassCastException on
 * the first render.
 */
public final class KeyboardSettingsContent implements I1.f_2 {
    /**
     * 0 draws the card row, 1 draws the list item around it, and every other value draws the link
     * list.
     */
    public final int variant;
    /**
     * Holds a Context for variants 0 and 1, and a List of LinkItem otherwise.
     */
    public final Object payload;
    /**
     * Holds a d0_2 flag read through getValue() for variants 0 and 1; otherwise holds an I1.c_2
     * callback that is passed, with each LinkItem, to t1.a_2 to build row click actions.
     */
    public final Object holder;

    public KeyboardSettingsContent(Object payload, int variant, Object holder) {
        this.variant = variant;
        this.payload = payload;
        this.holder = holder;
    }

    @Override
    public final Object h(Object scope, Object composerArg, Object changedArg) {
        // Shared locals: the base modifier, the marker compared against composer.G() to detect an
        // empty slot, and the unit value every branch returns.
        X.n_2 modifier = X.n_2.a;
        L.X_2 empty = L.l_2.a;
        w1.m_2 unit = w1.m_2.a;
        Object holderValue = holder;
        Object payloadValue = this.payload;
        switch (this.variant) {
            case 0:
                {
                    r.x_2 columnScope = (r.x_2) scope;
                    L.p_2 composer = (L.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    J1.j_2.e(columnScope, "$this$Card");
                    // Skip check: with changed = 16 the masked bits are 0x10, and if composer.x()
                    // also holds, composer.L() is called and nothing is emitted. With changed = 17
                    // the masked bits are 0x11, so the branch always renders.
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        composer.Q(995167456);
                        Context context = (Context) payloadValue;
                        // The click action is recreated only when composer.h(context) returns true
                        // or the slot still holds the empty marker. Otherwise the stored
                        // ContextStateAction is reused, so repeated renders keep one instance.
                        boolean contextChanged = composer.h(context);
                        Object action = composer.G();
                        d0_2 enabledState = (d0_2) holderValue;
                        if (contextChanged || action == empty) {
                            action = new ContextStateAction(context, enabledState, 0);
                            composer.a0(action);
                        }
                        I1.a_2 onClick = (I1.a_2) action;
                        // Closes the group opened by Q(995167456); the Q and p(false) calls must
                        // stay paired around the remembered action.
                        composer.p(false);
                        X.q_2 rowModifier = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.a_2.e(modifier, false,
                                null, onClick, 7), 16);
                        X.h_2 centerVertically = X.b_2.n;
                        r.Q_2 measurePolicy = r.P_2.a(r.k_2.a, centerVertically, composer, 48);
                        int compositeKeyHash = composer.P;
                        o0_2 localMap = composer.m();
                        X.q_2 materialized = X.a_2.d(composer, rowModifier);
                        w0.j_2.c.getClass();
                        w0.n_2 factory = w0.i_2.b;
                        // Node emission: composer.U() opens the node, then factory goes to l()
                        // only when composer.O is true, otherwise d0() is called. The R(...)
                        // setters that follow must run before any child content, and the
                        // composer.p(true) at the end of this branch closes the node.
                        composer.U();
                        if (composer.O) {
                            composer.l(factory);
                        } else {
                            composer.d0();
                        }
                        L.d_2.R(w0.i_2.e, composer, measurePolicy);
                        L.d_2.R(w0.i_2.d, composer, localMap);
                        w0.h_2 setCompositeKeyHash = w0.i_2.f;
                        // The composite key hash is written only when composer.O is true or the
                        // stored slot differs from composer.P, so unchanged rows skip the C.m_2.l
                        // call.
                        if (composer.O || !J1.j_2.a(composer.G(), compositeKeyHash)) {
                            C.m_2.l(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
                        }
                        L.d_2.R(w0.i_2.c, composer, materialized);
                        // Vector icon is built once and cached
                        k0.f_2 keyboardIcon = L1.a_2.a_3;
                        // The static field is the only guard. The first render finds null, builds
                        // the path and stores the result at the end of this block; every later
                        // render of any instance goes straight to drawing.
                        if (keyboardIcon == null) {
                            k0.e_2 builder = new k0.e_2("Outlined.Keyboard", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultFillType = k0.G.a;
                            e0.U_2 fill = new e0.U_2(e0.v_2.b);
                            Q0_2 path = new Q0_2(1);
                            path.f(20.0F, 7.0F);
                            path.h(10.0F);
                            path.d(4.0F, 17.0F);
                            path.d(4.0F, 7.0F);
                            path.c(16.0F);
                            // nodes is the same list path appends to, so the k0.v_2 added directly
                            // here sits between the c(16) before it and the d(4, 5) after it. The
                            // builder receives the whole sequence below.
                            ArrayList nodes = path.d;
                            nodes.add(new k0.v_2(0.0F, -2.0F));
                            path.d(4.0F, 5.0F);
                            path.b(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                            path.d(2.0F, 17.0F);
                            path.b(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.c(16.0F);
                            path.b(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.d(22.0F, 7.0F);
                            path.b(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            // Each a() closes the shape started by the preceding f(...); every
                            // following f(...) begins a new closed shape.
                            path.a();
                            path.f(11.0F, 8.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            path.f(11.0F, 11.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            path.f(8.0F, 8.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.d(8.0F, 10.0F);
                            path.a();
                            path.f(8.0F, 11.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.d(8.0F, 13.0F);
                            path.a();
                            path.f(5.0F, 11.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.d(5.0F, 13.0F);
                            path.a();
                            path.f(5.0F, 8.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.d(5.0F, 10.0F);
                            path.a();
                            path.f(8.0F, 14.0F);
                            path.c(8.0F);
                            path.h(2.0F);
                            path.d(8.0F, 16.0F);
                            path.a();
                            path.f(14.0F, 11.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            path.f(14.0F, 8.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            path.f(17.0F, 11.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            path.f(17.0F, 8.0F);
                            path.c(2.0F);
                            path.h(2.0F);
                            path.c(-2.0F);
                            path.a();
                            k0.e_2.a(builder, nodes, fill);
                            // builder.b() produces the finished vector after the nodes and fill
                            // have been added. The result is drawn now and kept in the static
                            // field for later renders.
                            keyboardIcon = builder.b();
                            L1.a_2.a_3 = keyboardIcon;
                        }
                        // The icon and the label both take ThemeColors.contentColor, so they share
                        // one colour. The r.c_2.b call with a 12 value separates them.
                        I.M_2.a(keyboardIcon, null, ThemeColors.contentColor(composer), composer, 48, 4);
                        r.c_2.b(composer, androidx.compose.foundation.layout.c_2.j(12));
                        // The label resource is chosen from the flag on every render: false picks
                        // 2131296262 and true picks 2131296393, so flipping the state redraws the
                        // row with the other text.
                        H0_2.b(o0.c_2.K(!((Boolean) enabledState.getValue()).booleanValue() ? 2131296262 : 2131296393, composer), null,
                                ThemeColors.contentColor(composer), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                                0, 131066);
                        // Closes the row node opened by composer.U() above.
                        composer.p(true);
                    }
                    return unit;
                }
            case 1:
                {
                    s.c_2 itemScope = (s.c_2) scope;
                    L.p_2 composer = (L.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    J1.j_2.e(itemScope, "$this$item");
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        R0_2 enabledState;
                        // The card content is a new variant 0 instance built over the same Context
                        // and the same d0_2. That d0_2 is cast once here and bound to enabledState
                        // for the check below, and T.f_2.b is given the fixed key 563883735.
                        b1.c_2.b(T.f_2.b(563883735, new KeyboardSettingsContent((Context) payloadValue, 0, enabledState = (d0_2) holderValue), composer), composer, 6);
                        composer.Q(1969408621);
                        // The notice from resource 2131296263 is emitted only while the flag is
                        // false, inside its own Q(1969408621)/p(false) group.
                        if (!(Boolean) enabledState.getValue()) {
                            b1.c_2.c(o0.c_2.K(2131296263, composer), composer, 0);
                        }
                        composer.p(false);
                        // A trailing element with value 16 follows every item, whether or not the
                        // notice appeared.
                        r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(modifier, 16));
                    }
                    return unit;
                }
            default:
                {
                    r.x_2 columnScope = (r.x_2) scope;
                    L.p_2 composer = (L.p_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    J1.j_2.e(columnScope, "$this$Card");
                    if ((changed & 0x11) == 16 && composer.x()) {
                        composer.L();
                    } else {
                        // payload is walked in list order; an empty list emits nothing inside the
                        // card.
                        List items = (List) payloadValue;
                        Iterator iterator = items.iterator();
                        // index counts rows from 0 and is advanced through nextIndex only after
                        // the divider check, so the check sees the current row's position.
                        int index = 0;
                        while (iterator.hasNext()) {
                            int nextIndex = index + 1;
                            LinkItem item = (LinkItem) iterator.next();
                            X.n_2 itemModifier = X.n_2.a;
                            FillElement fillMaxWidth = androidx.compose.foundation.layout.c_2.a;
                            composer.Q(-1162572185);
                            I1.c_2 onItemClick = (I1.c_2) holderValue;
                            // Both the callback and the item are compared with composer.f. Using |
                            // instead of || makes both comparisons run every time, so the action
                            // is rebuilt whenever either one differs.
                            boolean argsChanged = composer.f(onItemClick) | composer.f(item);
                            Object action = composer.G();
                            if (argsChanged || action == empty) {
                                // t1.a_2 receives onItemClick, the value 2 and this row's item, so
                                // each row's click refers to its own LinkItem.
                                action = new t1.a_2(onItemClick, 2, item);
                                composer.a0(action);
                            }
                            I1.a_2 onClick = (I1.a_2) action;
                            composer.p(false);
                            // The row fills the width and is made clickable with onClick; b_2.g
                            // then applies horizontalPadding 16 and 10.
                            X.q_2 clickable = androidx.compose.foundation.a_2.e(fillMaxWidth, false, null, onClick, 7);
                            float horizontalPadding = 16;
                            X.q_2 rowModifier = androidx.compose.foundation.layout.b_2.g(clickable, horizontalPadding, 10);
                            X.h_2 centerVertically = X.b_2.n;
                            r.Q_2 rowPolicy = r.P_2.a(r.k_2.a, centerVertically, composer, 48);
                            int rowKeyHash = composer.P;
                            o0_2 rowLocals = composer.m();
                            X.q_2 rowMaterialized = X.a_2.d(composer, rowModifier);
                            w0.j_2.c.getClass();
                            w0.n_2 factory = w0.i_2.b;
                            composer.U();
                            if (composer.O) {
                                composer.l(factory);
                            } else {
                                composer.d0();
                            }
                            w0.h_2 setMeasurePolicy = w0.i_2.e;
                            L.d_2.R(setMeasurePolicy, composer, rowPolicy);
                            w0.h_2 setLocals = w0.i_2.d;
                            L.d_2.R(setLocals, composer, rowLocals);
                            w0.h_2 setCompositeKeyHash = w0.i_2.f;
                            if (composer.O || !J1.j_2.a(composer.G(), rowKeyHash)) {
                                C.m_2.l(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash);
                            }
                            w0.h_2 setModifier = w0.i_2.c;
                            L.d_2.R(setModifier, composer, rowMaterialized);
                            // A nested column node for the two text lines repeats the row's open,
                            // set and hash steps, reusing factory and the same setter handles.
                            X.q_2 columnModifier = r.S_2.a();
                            r.w_2 columnPolicy = r.u_2.a(X.b_2.p, composer, 0);
                            int columnKeyHash = composer.P;
                            o0_2 columnLocals = composer.m();
                            X.q_2 columnMaterialized = X.a_2.d(composer, columnModifier);
                            composer.U();
                            if (composer.O) {
                                composer.l(factory);
                            } else {
                                composer.d0();
                            }
                            L.d_2.R(setMeasurePolicy, composer, columnPolicy);
                            L.d_2.R(setLocals, composer, columnLocals);
                            if (composer.O || !J1.j_2.a(composer.G(), columnKeyHash)) {
                                C.m_2.l(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash);
                            }
                            L.d_2.R(setModifier, composer, columnMaterialized);
                            H0_2.b(item.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                    composer, 0, 0, 131070);
                            // Joins subtitle and detail with a middle dot: subtitle "Guide" and
                            // detail "web" give "Guide · web". A null field appears as the text
                            // null through Java string concatenation.
                            String subtitleText = item.subtitle + " \u00b7 " + item.detail;
                            // The style and colour come from composer.k lookups on I.Q0_2.a and
                            // I.w_2.a at render time.
                            F0.M_2 textStyle = ((P0_2) composer.k(I.Q0_2.a)).l;
                            S0_2 colorSchemeLocal = I.w_2.a;
                            H0_2.b(subtitleText, null, ((I.u_2) composer.k(colorSchemeLocal)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                    0, 0, null, textStyle, composer, 0, 0, 65530);
                            // Closes the column node. The row node stays open, so the arrow icon
                            // is placed beside the text column.
                            composer.p(true);
                            // Vector icon is built once and cached
                            k0.f_2 arrowIcon = a.a_2.f;
                            // This is the same build-once step as the keyboard icon, kept in its
                            // own static field a.a_2.f.
                            if (arrowIcon == null) {
                                k0.e_2 builder = new k0.e_2("Outlined.ArrowOutward", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                        false, 96);
                                int defaultFillType = k0.G.a;
                                e0.U_2 fill = new e0.U_2(e0.v_2.b);
                                Q0_2 path = new Q0_2(1);
                                path.f(6.0F, 6.0F);
                                path.e(0.0F, 2.0F);
                                path.e(8.59F, 0.0F);
                                path.e(-9.59F, 9.59F);
                                path.e(1.41F, 1.41F);
                                path.e(9.59F, -9.59F);
                                path.e(0.0F, 8.59F);
                                path.e(2.0F, 0.0F);
                                path.e(0.0F, -12.0F);
                                path.a();
                                k0.e_2.a(builder, path.d, fill);
                                arrowIcon = builder.b();
                                a.a_2.f = arrowIcon;
                            }
                            // The arrow is given size value 14 through c_2.g and a colour built by
                            // e0.v_2.b from 0.5 and the scheme's s colour.
                            I.M_2.a(arrowIcon, androidx.compose.foundation.layout.c_2.g(itemModifier, 14),
                                    e0.v_2.b(0.5F, ((I.u_2) composer.k(colorSchemeLocal)).s), composer, 432, 0);
                            // Closes the row node opened for this entry.
                            composer.p(true);
                            composer.Q(-1162557150);
                            // Divider between entries, not after the last one
                            if (index < items.size() - 1) {
                                // With three items, the check passes for index 0 and 1 (both below
                                // 2) and fails for index 2. The divider receives horizontalPadding
                                // as the first of its four offsets.
                                q0_2.b(androidx.compose.foundation.layout.b_2.j(itemModifier, horizontalPadding, 0.0F, 0.0F, 0.0F, 14), 0.0F, 0L,
                                        composer, 6);
                            }
                            composer.p(false);
                            index = nextIndex;
                        }
                    }
                    return unit;
                }
        }
    }
}
