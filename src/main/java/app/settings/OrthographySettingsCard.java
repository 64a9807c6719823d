/*
 * Builds the orthography settings section. The default mode is a list item: a title, then a card
 * whose body is a mode-0 instance sharing the same preferences and states, then a trailing block.
 * Mode 0 lays out two rows, each a label plus a clickable selector that opens a dropdown,
 * separated by q0_2.b calls, then two switch rows. The first dropdown's body is a mode-2
 * TelexOptionsContent over three style names; the second is an OrthographyMenuContent bound to
 * northernState. The tone switch receives modernState's current value.
 */
package app.settings;

import I.H0_2;
import I.q0_2;

import L.S0_2;
import L.d0_2;
import L.o0_2;

import android.content.SharedPreferences;

import androidx.compose.foundation.layout.FillElement;

import app.actions.StateAction;
import app.ui.SettingsWidgets;

import java.util.List;

public final class OrthographySettingsCard implements I1.f_2 {
    public final int mode;
    public final SharedPreferences preferences;
    /**
     * Integer index of the chosen style. It is read to pick the label shown and is passed to the
     * dropdown, whose entries write it.
     */
    public final d0_2 styleIndex;
    /**
     * Boolean that chooses which of the two sample spellings the second selector shows.
     */
    public final d0_2 northernState;
    public final d0_2 modernState;
    public final d0_2 toneState;

    public OrthographySettingsCard(SharedPreferences preferences, d0_2 styleIndex, d0_2 northernState, d0_2 modernState, d0_2 toneState, int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.styleIndex = styleIndex;
        this.northernState = northernState;
        this.modernState = modernState;
        this.toneState = toneState;
    }

    @Override // I1.f_2
    public final Object h(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                r.x_2 scope = (r.x_2) obj;
                L.p_2 composer = (L.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                J1.j_2.e(scope, "$this$Card");
                // Same skip test as the other cards: with changed = 16 and composer.x() true, only
                // L() runs.
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // Telex style row with a dropdown selector
                    X.n_2 modifier = X.n_2.a;
                    FillElement fillWidth = androidx.compose.foundation.layout.c_2.a;
                    // horizontalPadding and verticalPadding are shared by rowModifier and
                    // rowModifier2, and horizontalPadding is used again by both q0_2.b calls, so
                    // changing them moves all of these together.
                    float horizontalPadding = 16;
                    float verticalPadding = 10;
                    X.q_2 rowModifier = androidx.compose.foundation.layout.b_2.g(fillWidth, horizontalPadding, verticalPadding);
                    X.h_2 verticalAlignment = X.b_2.n;
                    r.b_2 arrangement = r.k_2.a;
                    r.Q_2 rowPolicy = r.P_2.a(arrangement, verticalAlignment, composer, 48);
                    // This node setup repeats for every container below. It takes composer.P and
                    // m(), passes the modifier through X.a_2.d, and calls l(nodeFactory) when
                    // composer.O is true or d0() otherwise. It then applies the policy, local map
                    // and modifier through L.d_2.R. C.m_2.l runs only when O is true or G() no
                    // longer equals the tag. Each U() opened here is paired with a later p(true).
                    int tag = composer.P;
                    o0_2 localMap = composer.m();
                    X.q_2 rowMaterialized = X.a_2.d(composer, rowModifier);
                    w0.j_2.c.getClass();
                    w0.n_2 nodeFactory = w0.i_2.b;
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    w0.h_2 setPolicy = w0.i_2.e;
                    L.d_2.R(setPolicy, composer, rowPolicy);
                    w0.h_2 setLocalMap = w0.i_2.d;
                    L.d_2.R(setLocalMap, composer, localMap);
                    w0.h_2 block = w0.i_2.f;
                    if (composer.O || !J1.j_2.a(composer.G(), tag)) {
                        C.m_2.l(tag, composer, tag, block);
                    }
                    w0.h_2 setModifier = w0.i_2.c;
                    L.d_2.R(setModifier, composer, rowMaterialized);
                    SettingsWidgets.settingLabel(2131296410, 2131296411, r.S_2.a(), composer, 0, 0);
                    composer.Q(1145024237);
                    Object styleMenuCached = composer.G();
                    L.X_2 empty = L.l_2.a;
                    L.X_2 policy = L.X_2.i;
                    // The expanded flag is created by L.d_2.K with false and policy only when G()
                    // returns the empty marker, and is stored with a0. It starts false and keeps
                    // its value across runs.
                    if (styleMenuCached == empty) {
                        styleMenuCached = L.d_2.K(Boolean.FALSE, policy);
                        composer.a0(styleMenuCached);
                    }
                    d0_2 styleMenuExpanded = (d0_2) styleMenuCached;
                    composer.p(false);
                    // styles is rebuilt on every run: the literal Telex at index 0 and two strings
                    // read through o0.c_2.K at indices 1 and 2. This order is the style number
                    // each dropdown entry saves under TelexStyle.
                    List styles = x1.k_2.J(new String[]{"Telex", o0.c_2.K(2131296408, composer), o0.c_2.K(2131296409, composer)});
                    X.i_2 boxAlignment = X.b_2.d;
                    u0.F boxPolicy = r.o_2.e(boxAlignment, false);
                    int tag2 = composer.P;
                    o0_2 localMap2 = composer.m();
                    X.q_2 boxMaterialized = X.a_2.d(composer, modifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    L.d_2.R(setPolicy, composer, boxPolicy);
                    L.d_2.R(setLocalMap, composer, localMap2);
                    if (composer.O || !J1.j_2.a(composer.G(), tag2)) {
                        C.m_2.l(tag2, composer, tag2, block);
                    }
                    L.d_2.R(setModifier, composer, boxMaterialized);
                    float cornerRadius = 8;
                    // cornerRadius 8 is used for the clip of both selectors.
                    X.q_2 clipped = b0.e_2.q(modifier, x.e_2.a(cornerRadius));
                    composer.Q(2007136697);
                    Object openStyleCached = composer.G();
                    if (openStyleCached == empty) {
                        // StateAction code 4 with styleMenuExpanded becomes the selector's click
                        // action. Codes 5, 6 and 7 below serve the dismiss action and the second
                        // menu. Each is cached once because it takes no changing input.
                        openStyleCached = new StateAction(4, styleMenuExpanded);
                        composer.a0(openStyleCached);
                    }
                    I1.a_2 openStyleMenu = (I1.a_2) openStyleCached;
                    composer.p(false);
                    // The cached action goes to a_2.e with the clipped modifier. A background from
                    // factor 0.06F and field q of the I.u_2 value read through
                    // composer.k(localColors) is added on top, then 12 at the start and 6 on the
                    // other sides.
                    X.q_2 clickable = androidx.compose.foundation.a_2.e(clipped, false, null, openStyleMenu, 7);
                    S0_2 localColors = I.w_2.a;
                    long background = e0.v_2.b(0.06F, ((I.u_2) composer.k(localColors)).q);
                    K0.a_2 backgroundShape = e0.L_2.a_3;
                    X.q_2 withBackground = androidx.compose.foundation.a_2.b(clickable, background, backgroundShape);
                    float startPadding = 12;
                    float padding = 6;
                    X.q_2 selectorModifier = androidx.compose.foundation.layout.b_2.i(withBackground, startPadding, padding, padding, padding);
                    r.Q_2 selectorPolicy = r.P_2.a(arrangement, verticalAlignment, composer, 48);
                    int tag3 = composer.P;
                    o0_2 localMap3 = composer.m();
                    X.q_2 selectorMaterialized = X.a_2.d(composer, selectorModifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    L.d_2.R(setPolicy, composer, selectorPolicy);
                    L.d_2.R(setLocalMap, composer, localMap3);
                    if (composer.O || !J1.j_2.a(composer.G(), tag3)) {
                        C.m_2.l(tag3, composer, tag3, block);
                    }
                    L.d_2.R(setModifier, composer, selectorMaterialized);
                    d0_2 styleIndex = this.styleIndex;
                    // L1.a_2.s receives the stored index with bounds 0 and 2, the index range of
                    // styles, before get is called. A stored value of 1 shows the second entry.
                    String styleName = (String) styles.get(L1.a_2.s(((Number) styleIndex.getValue()).intValue(), 0, 2));
                    H0_2.b(styleName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878);
                    k0.f_2 dropDownIcon = L1.a_2.R();
                    float iconSize = 18;
                    // The icon uses iconSize 18 and field s of the same I.u_2 value. The second
                    // selector repeats this.
                    I.M_2.a(dropDownIcon, androidx.compose.foundation.layout.c_2.g(modifier, iconSize), ((I.u_2) composer.k(localColors)).s, composer, 432, 0);
                    // Closes the selector row. The two p(true) calls after the dropdown close the
                    // box and then the outer row.
                    composer.p(true);
                    boolean styleMenuShown = (Boolean) styleMenuExpanded.getValue();
                    composer.Q(2007152250);
                    Object dismissStyleCached = composer.G();
                    if (dismissStyleCached == empty) {
                        dismissStyleCached = new StateAction(5, styleMenuExpanded);
                        composer.a0(dismissStyleCached);
                    }
                    I1.a_2 dismissStyleMenu = (I1.a_2) dismissStyleCached;
                    composer.p(false);
                    SharedPreferences preferences = this.preferences;
                    // The dropdown reads styleMenuShown on each run. Its body is a mode-2
                    // TelexOptionsContent built from styles, preferences, styleIndex and
                    // styleMenuExpanded. Each entry's TelexStyleSelectAction therefore writes
                    // styleIndex and the TelexStyle preference, then sets styleMenuExpanded to
                    // false.
                    I.e_2.a(styleMenuShown, dismissStyleMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                            T.f_2.b(-184201660, new TelexOptionsContent(styles, preferences, styleIndex, styleMenuExpanded), composer), composer, 48, 48);
                    composer.p(true);
                    composer.p(true);
                    q0_2.b(androidx.compose.foundation.layout.b_2.j(modifier, horizontalPadding, 0.0F, 0.0F, 0.0F, 14), 0.0F, 0L, composer, 6);
                    // Orthography row with a dropdown selector
                    X.q_2 rowModifier2 = androidx.compose.foundation.layout.b_2.g(fillWidth, horizontalPadding, verticalPadding);
                    r.Q_2 rowPolicy2 = r.P_2.a(arrangement, verticalAlignment, composer, 48);
                    int tag4 = composer.P;
                    o0_2 localMap4 = composer.m();
                    X.q_2 rowMaterialized2 = X.a_2.d(composer, rowModifier2);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    L.d_2.R(setPolicy, composer, rowPolicy2);
                    L.d_2.R(setLocalMap, composer, localMap4);
                    if (composer.O || !J1.j_2.a(composer.G(), tag4)) {
                        C.m_2.l(tag4, composer, tag4, block);
                    }
                    L.d_2.R(setModifier, composer, rowMaterialized2);
                    SettingsWidgets.settingLabel(2131296413, 2131296414, r.S_2.a(), composer, 0, 0);
                    composer.Q(1145075949);
                    // A separate expanded flag, so the two menus open independently of each other.
                    Object spellingMenuCached = composer.G();
                    if (spellingMenuCached == empty) {
                        spellingMenuCached = L.d_2.K(Boolean.FALSE, policy);
                        composer.a0(spellingMenuCached);
                    }
                    d0_2 spellingMenuExpanded = (d0_2) spellingMenuCached;
                    composer.p(false);
                    u0.F boxPolicy2 = r.o_2.e(boxAlignment, false);
                    int tag5 = composer.P;
                    o0_2 localMap5 = composer.m();
                    X.q_2 boxMaterialized2 = X.a_2.d(composer, modifier);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    L.d_2.R(setPolicy, composer, boxPolicy2);
                    L.d_2.R(setLocalMap, composer, localMap5);
                    if (composer.O || !J1.j_2.a(composer.G(), tag5)) {
                        C.m_2.l(tag5, composer, tag5, block);
                    }
                    L.d_2.R(setModifier, composer, boxMaterialized2);
                    X.q_2 clipped2 = b0.e_2.q(modifier, x.e_2.a(cornerRadius));
                    composer.Q(2007184313);
                    Object openSpellingCached = composer.G();
                    if (openSpellingCached == empty) {
                        openSpellingCached = new StateAction(6, spellingMenuExpanded);
                        composer.a0(openSpellingCached);
                    }
                    I1.a_2 openSpellingMenu = (I1.a_2) openSpellingCached;
                    composer.p(false);
                    X.q_2 selectorModifier2 = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.a_2.b(androidx.compose.foundation.a_2.e(clipped2,
                            false, null, openSpellingMenu, 7), e0.v_2.b(0.06F, ((I.u_2) composer.k(localColors)).q), backgroundShape), startPadding, padding, padding, padding);
                    r.Q_2 selectorPolicy2 = r.P_2.a(arrangement, verticalAlignment, composer, 48);
                    int tag6 = composer.P;
                    o0_2 localMap6 = composer.m();
                    X.q_2 selectorMaterialized2 = X.a_2.d(composer, selectorModifier2);
                    composer.U();
                    if (composer.O) {
                        composer.l(nodeFactory);
                    } else {
                        composer.d0();
                    }
                    L.d_2.R(setPolicy, composer, selectorPolicy2);
                    L.d_2.R(setLocalMap, composer, localMap6);
                    if (composer.O || !J1.j_2.a(composer.G(), tag6)) {
                        C.m_2.l(tag6, composer, tag6, block);
                    }
                    L.d_2.R(setModifier, composer, selectorMaterialized2);
                    d0_2 northernState = this.northernState;
                    // northernState chooses the label: true shows hoà, thuý and false shows hòa,
                    // thúy. The two spellings differ in which vowel carries the tone mark.
                    H0_2.b(((Boolean) northernState.getValue()).booleanValue() ? "ho\u00e0, thu\u00fd" : "h\u00f2a, th\u00fay",
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0,
                            3072, 122878);
                    I.M_2.a(L1.a_2.R(), androidx.compose.foundation.layout.c_2.g(modifier, iconSize), ((I.u_2) composer.k(localColors)).s,
                            composer, 432, 0);
                    composer.p(true);
                    boolean spellingMenuShown = (Boolean) spellingMenuExpanded.getValue();
                    composer.Q(2007200122);
                    Object dismissSpellingCached = composer.G();
                    if (dismissSpellingCached == empty) {
                        dismissSpellingCached = new StateAction(7, spellingMenuExpanded);
                        composer.a0(dismissSpellingCached);
                    }
                    I1.a_2 dismissSpellingMenu = (I1.a_2) dismissSpellingCached;
                    composer.p(false);
                    // The body is an OrthographyMenuContent with mode 1, given preferences,
                    // northernState and spellingMenuExpanded.
                    I.e_2.a(spellingMenuShown, dismissSpellingMenu, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null,
                            T.f_2.b(1104700859, new OrthographyMenuContent(preferences, northernState, spellingMenuExpanded, 1), composer), composer, 48, 48);
                    composer.p(true);
                    composer.p(true);
                    q0_2.b(androidx.compose.foundation.layout.b_2.j(modifier, horizontalPadding, 0.0F, 0.0F, 0.0F, 14), 0.0F, 0L, composer, 6);
                    d0_2 modernState = this.modernState;
                    boolean modernEnabled = (Boolean) modernState.getValue();
                    composer.Q(995324250);
                    // Both switch handlers are cached like the Telex switches, rebuilt when
                    // composer.h reports a change for preferences or nothing is stored.
                    // PreferenceHandler codes 3 and 4 continue the 0 to 2 used by
                    // TelexOptionsContent.
                    boolean preferencesChanged = composer.h(preferences);
                    Object modernHandler = composer.G();
                    if (preferencesChanged || modernHandler == empty) {
                        modernHandler = new PreferenceHandler(modernState, preferences, 3);
                        composer.a0(modernHandler);
                    }
                    I1.c_2 onModernChange = (I1.c_2) modernHandler;
                    composer.p(false);
                    SettingsWidgets.switchRow(2131296397, 2131296398, modernEnabled, false, false, onModernChange, composer, 0, 24);
                    d0_2 toneState = this.toneState;
                    boolean toneEnabled = (Boolean) toneState.getValue();
                    // modernState is read again and passed as the tone row's fourth argument, so
                    // toggling the modern switch changes how the tone row is drawn. Like the last
                    // Telex row, this row passes true and 24576.
                    boolean modernEnabledAgain = (Boolean) modernState.getValue();
                    composer.Q(995329219);
                    boolean preferencesChanged2 = composer.h(preferences);
                    Object toneHandler = composer.G();
                    if (preferencesChanged2 || toneHandler == empty) {
                        toneHandler = new PreferenceHandler(toneState, preferences, 4);
                        composer.a0(toneHandler);
                    }
                    I1.c_2 onToneChange = (I1.c_2) toneHandler;
                    composer.p(false);
                    SettingsWidgets.switchRow(2131296381, 2131296382, toneEnabled, modernEnabledAgain, true, onToneChange, composer, 24576, 0);
                }
                return w1.m_2.a;
            }
            default: {
                s.c_2 scope = (s.c_2) obj;
                L.p_2 composer = (L.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                J1.j_2.e(scope, "$this$item");
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // Mirrors TelexOptionsContent mode 1: a title, a card with a mode-0 body, then
                    // a block built with 16. Preferences and all four states pass through
                    // unchanged.
                    SettingsWidgets.sectionTitle(o0.c_2.K(2131296392, composer), composer, 0);
                    d0_2 modernState = this.modernState;
                    d0_2 toneState = this.toneState;
                    SettingsWidgets.settingsCard(T.f_2.b(-136723659, new OrthographySettingsCard(this.preferences, this.styleIndex, this.northernState, modernState, toneState, 0), composer), composer, 6);
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(X.n_2.a, 16));
                }
                return w1.m_2.a;
            }
        }
    }
}
