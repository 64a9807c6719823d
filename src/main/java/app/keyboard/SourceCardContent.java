/*
 * Fills two kinds of composable slot, chosen by kind. Kind 0 fills a card: for each SourceEntry in
 * the items list it emits a clickable row holding a column with the title and author-with-licence
 * text, then an arrow glyph, with a divider between rows. Any other kind fills a two-button
 * segmented row whose selection mirrors a boolean state, with actions built from that state and a
 * SharedPreferences object. Both store their click actions with composer.Z and reuse what
 * composer.G returns, building a new one only when an input reports a change or G returns the
 * empty value.
 */
package app.keyboard;

import I.L0_2;
import I.T0;
import I.U0_2;
import I.e0_2;
import I.n0_2;
import I.u0_2;
import I.y0;

import L.X_2;
import L.d0_2;
import L.o0_2;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.FillElement;

import app.emoji.DispatchAction;
import app.prefs.PreferenceAction;

import java.util.List;

import r.S_2;

public final class SourceCardContent implements I1.f_2 {
    public final int kind;
    /**
     * A List of SourceEntry for kind 0 and a SharedPreferences otherwise; state is the I1.c_2
     * callback for kind 0 and the d0_2 boolean holder otherwise. A mismatch throws
     * ClassCastException when h casts them.
     */
    public final Object items;
    public final Object state;

    public SourceCardContent(Object items, int kind, Object state) {
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object h(Object scopeArg, Object composerArg, Object flagsArg) {
        w1.m_2 unit = w1.m_2.a;
        // Compared with what composer.G() returns; equality means a new click action must be built
        // and handed to composer.Z.
        X_2 empty = L.l_2.a;
        Object itemsArg = this.items;
        Object stateArg = this.state;
        switch (this.kind) {
            case 0:
                r.u_2 cardScope = (r.u_2) scopeArg;
                L.p_2 composer = (L.p_2) composerArg;
                int intValue = ((Number) flagsArg).intValue();
                J1.j_2.e(cardScope, "$this$Card");
                if ((intValue & 17) != 16 || !composer.x()) {
                    List list = (List) itemsArg;
                    int i = 0;
                    // i counts entries so the divider test below can tell the last one apart.
                    for (Object nextItem : list) {
                        int next = i + 1;
                        SourceEntry sourceItem = (SourceEntry) nextItem;
                        X.l_2 modifier = X.l_2.a;
                        FillElement fillElement = androidx.compose.foundation.layout.c_2.a;
                        composer.Q(-1162578105);
                        I1.c_2 onOpen = (I1.c_2) stateArg;
                        // The non-short-circuit | makes both composer.f calls run every time, even
                        // when the first already returns true.
                        boolean changed = composer.f(onOpen) | composer.f(sourceItem);
                        Object onClick = composer.G();
                        if (changed || onClick == empty) {
                            // Wraps the callback, the int 2 and this entry; built only when an
                            // input changed or composer.G() returned the empty value.
                            onClick = new DispatchAction(onOpen, 2, sourceItem);
                            composer.Z(onClick);
                        }
                        composer.p(false);
                        X.o_2 clickable = androidx.compose.foundation.a_2.e(fillElement, false, null, (I1.a_2) onClick, 7);
                        // 16 serves as the first padding value here and as the divider's first
                        // inset below, so changing it moves both.
                        float f = 16;
                        X.o_2 padded = androidx.compose.foundation.layout.b_2.h(clickable, f, 10);
                        X.f_2 verticalAlignment = X.b_2.n;
                        // Row: a text column followed by an arrow
                        r.P_2 rowPolicy = r.O_2.a(r.k_2.a, verticalAlignment, composer, 48);
                        // The row node follows a fixed order: read the key and locals, build the
                        // modifier, call composer.T(), then create a node with nodeFactory when
                        // composer.O is true or else call composer.c0(), then apply policy,
                        // locals, key and modifier through the w0.j_2 setters. The column below
                        // repeats this order with the same setters.
                        int rowKey = composer.P;
                        o0_2 rowLocals = composer.m();
                        X.o_2 rowModifier = X.a_2.d(composer, padded);
                        w0.k_2.c.getClass();
                        w0.i_2 nodeFactory = w0.j_2.b;
                        composer.T();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.c0();
                        }
                        w0.h_2 setPolicy = w0.j_2.f;
                        L.d_2.Q(setPolicy, composer, rowPolicy);
                        w0.h_2 setLocals = w0.j_2.e;
                        L.d_2.Q(setLocals, composer, rowLocals);
                        w0.h_2 setKey = w0.j_2.g;
                        // The key setter runs only when composer.O is true or the value from
                        // composer.G() differs from rowKey; otherwise it is skipped.
                        if (composer.O || !J1.j_2.a(composer.G(), rowKey)) {
                            C.m_2.l(rowKey, composer, rowKey, setKey);
                        }
                        w0.h_2 setModifier = w0.j_2.d;
                        L.d_2.Q(setModifier, composer, rowModifier);
                        // Column: title, then author and licence
                        X.o_2 weighted = S_2.a_3.a(modifier, true);
                        r.t_2 columnPolicy = r.r_2.a(X.b_2.o, composer, 0);
                        int columnKey = composer.P;
                        o0_2 columnLocals = composer.m();
                        X.o_2 columnModifier = X.a_2.d(composer, weighted);
                        composer.T();
                        if (composer.O) {
                            composer.l(nodeFactory);
                        } else {
                            composer.c0();
                        }
                        L.d_2.Q(setPolicy, composer, columnPolicy);
                        L.d_2.Q(setLocals, composer, columnLocals);
                        if (composer.O || !J1.j_2.a(composer.G(), columnKey)) {
                            C.m_2.l(columnKey, composer, columnKey, setKey);
                        }
                        L.d_2.Q(setModifier, composer, columnModifier);
                        L0_2.b(sourceItem.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        // Example: author X and licence Y give "X · Y", drawn with the color
                        // scheme's s color and the type style's l field.
                        String details = sourceItem.author + " \u00b7 " + sourceItem.license;
                        F0.K_2 textStyle = ((T0) composer.k(U0_2.a)).l;
                        L.U0_2 colorSchemeLocal = I.r_2.a;
                        L0_2.b(details, null, ((I.p_2) composer.k(colorSchemeLocal)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530);
                        composer.p(true);
                        long arrowColor = e0.v_2.b(0.5F, ((I.p_2) composer.k(colorSchemeLocal)).s);
                        L0_2.b("↗", null, arrowColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
                        composer.p(true);
                        composer.Q(-1162564702);
                        // Divider between entries, not after the last one
                        if (i < list.size() - 1) {
                            e0_2.b(androidx.compose.foundation.layout.b_2.j(modifier, f, 0.0f, 0.0f, 0.0f, 14), 0.0f, 0L, composer, 6);
                        }
                        composer.p(false);
                        i = next;
                    }
                } else {
                    composer.L();
                }
                return unit;
            default:
                y0 rowScope = (y0) scopeArg;
                L.p_2 rowComposer = (L.p_2) composerArg;
                int rowFlags = ((Number) flagsArg).intValue();
                J1.j_2.e(rowScope, "$this$SingleChoiceSegmentedButtonRow");
                // When bits 2 and 4 are both clear, one is set from composer.f(rowScope): true
                // adds 4, false adds 2, so flags 16 become 20 or 18.
                if ((rowFlags & 6) == 0) {
                    rowFlags = rowComposer.f(rowScope) ? rowFlags | 4 : rowFlags | 2;
                }
                // Then 18 & 19 = 18 leaves drawing to composer.x(), while 20 & 19 = 16 always
                // draws.
                if ((rowFlags & 19) != 18 || !rowComposer.x()) {
                    d0_2 selected = (d0_2) stateArg;
                    // The first button is selected when the state is true and the second when it
                    // is false, so exactly one shows as selected.
                    boolean selectedValue = ((Boolean) selected.getValue()).booleanValue();
                    rowComposer.Q(2007124132);
                    SharedPreferences preferences = (SharedPreferences) itemsArg;
                    // Uses composer.h on the preferences rather than composer.f; PreferenceAction
                    // gets code 2 here and 3 for the second button.
                    boolean prefsChanged = rowComposer.h(preferences);
                    Object onFirst = rowComposer.G();
                    if (prefsChanged || onFirst == empty) {
                        onFirst = new PreferenceAction(selected, preferences, 2);
                        rowComposer.Z(onFirst);
                    }
                    rowComposer.p(false);
                    // Keeps bits 2, 4 and 8 of rowFlags, so 20 gives 4, and passes them to both
                    // buttons.
                    int scopeFlags = rowFlags & 14;
                    u0_2.a(rowScope, selectedValue, (I1.a_2) onFirst, n0_2.c(0, rowComposer), null, false, null, null, null, null, ChoiceLabels.first, rowComposer, scopeFlags, 6);
                    boolean notSelected = !((Boolean) selected.getValue()).booleanValue();
                    rowComposer.Q(2007129638);
                    boolean prefsChangedAgain = rowComposer.h(preferences);
                    Object onSecond = rowComposer.G();
                    if (prefsChangedAgain || onSecond == empty) {
                        onSecond = new PreferenceAction(selected, preferences, 3);
                        rowComposer.Z(onSecond);
                    }
                    rowComposer.p(false);
                    u0_2.a(rowScope, notSelected, (I1.a_2) onSecond, n0_2.c(1, rowComposer), null, false, null, null, null, null, ChoiceLabels.second, rowComposer, scopeFlags, 6);
                } else {
                    rowComposer.L();
                }
                return unit;
        }
    }
}
