/*
 * Draws settings content in one of three ways, chosen by mode. Mode 1 is a list item: it emits a
 * title, then a card whose body is a mode-0 instance sharing the same states. Mode 0 is that card
 * body: three switch rows bound to firstState, secondState and the state held in options. Mode 2
 * is a dropdown body with one entry per string in options. Each switch handler and menu action is
 * built once and reused through the composer until preferences, or for menu entries the index,
 * reports a change.
 */
package app.settings;

import L.d0_2;

import android.content.SharedPreferences;

import app.ui.SettingsWidgets;

import java.util.List;

public final class TelexOptionsContent implements I1.f_2 {
    public final int mode;
    /**
     * Holds a d0_2 state for modes 0 and 1 and a List of strings for mode 2, and h casts it to
     * suit the mode. The list constructor always sets mode 2, so the first constructor must only
     * be given 0 or 1.
     */
    public final Object options;
    public final d0_2 firstState;
    public final d0_2 secondState;
    public final SharedPreferences preferences;

    /**
     * thirdState is stored in options, where mode 0 reads it back as the third switch's state.
     */
    public TelexOptionsContent(SharedPreferences preferences, d0_2 firstState, d0_2 secondState, d0_2 thirdState, int mode) {
        this.mode = mode;
        this.preferences = preferences;
        this.firstState = firstState;
        this.secondState = secondState;
        this.options = thirdState;
    }

    public TelexOptionsContent(List options, SharedPreferences preferences, d0_2 firstState, d0_2 secondState) {
        this.mode = 2;
        this.options = options;
        this.preferences = preferences;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // I1.f_2
    public final Object h(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0: {
                r.x_2 scope = (r.x_2) obj;
                L.p_2 composer = (L.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                J1.j_2.e(scope, "$this$Card");
                // changed & 17 keeps bits 0 and 4. For changed = 16 the result is 16, and if
                // composer.x() also returns true only L() runs. For 17 or 0 the full body runs.
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    d0_2 firstState = this.firstState;
                    boolean firstEnabled = (Boolean) firstState.getValue();
                    composer.Q(995204095);
                    SharedPreferences sharedPreferences = this.preferences;
                    boolean preferencesChanged = composer.h(sharedPreferences);
                    Object firstHandler = composer.G();
                    L.X_2 empty = L.l_2.a;
                    // The handler is rebuilt only when composer.h reports a change for preferences
                    // or G() returns the empty marker L.l_2.a; otherwise the stored instance is
                    // reused.
                    if (preferencesChanged || firstHandler == empty) {
                        firstHandler = new PreferenceHandler(firstState, sharedPreferences, 0);
                        composer.a0(firstHandler);
                    }
                    I1.c_2 onFirstChange = (I1.c_2) firstHandler;
                    composer.p(false);
                    SettingsWidgets.switchRow(2131296268, 2131296269, firstEnabled, false, false, onFirstChange, composer, 0, 24);
                    d0_2 secondState = this.secondState;
                    boolean secondEnabled = (Boolean) secondState.getValue();
                    // firstState is read again so that the second row receives the first switch's
                    // current value as its fourth argument. Toggling the first switch therefore
                    // changes how the second row is drawn.
                    boolean firstEnabledAgain = (Boolean) firstState.getValue();
                    composer.Q(995208673);
                    boolean preferencesChanged2 = composer.h(sharedPreferences);
                    Object secondHandler = composer.G();
                    if (preferencesChanged2 || secondHandler == empty) {
                        secondHandler = new PreferenceHandler(secondState, sharedPreferences, 1);
                        composer.a0(secondHandler);
                    }
                    I1.c_2 onSecondChange = (I1.c_2) secondHandler;
                    composer.p(false);
                    SettingsWidgets.switchRow(2131296377, 2131296378, secondEnabled, firstEnabledAgain, false, onSecondChange, composer, 0, 16);
                    d0_2 thirdState = (d0_2) this.options;
                    boolean thirdEnabled = (Boolean) thirdState.getValue();
                    composer.Q(995213578);
                    boolean preferencesChanged3 = composer.h(sharedPreferences);
                    Object thirdHandler = composer.G();
                    if (preferencesChanged3 || thirdHandler == empty) {
                        thirdHandler = new PreferenceHandler(thirdState, sharedPreferences, 2);
                        composer.a0(thirdHandler);
                    }
                    I1.c_2 onThirdChange = (I1.c_2) thirdHandler;
                    composer.p(false);
                    SettingsWidgets.switchRow(2131296420, 2131296421, thirdEnabled, false, true, onThirdChange, composer, 24576, 8);
                }
                return w1.m_2.a;
            }
            case 1: {
                s.c_2 scope = (s.c_2) obj;
                L.p_2 composer = (L.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                J1.j_2.e(scope, "$this$item");
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // Emits a title, then a card whose body is a new mode-0 instance built from
                    // the same preferences and states, then an r.c_2.b block built with 16.
                    SettingsWidgets.sectionTitle(o0.c_2.K(2131296389, composer), composer, 0);
                    d0_2 secondState = this.secondState;
                    d0_2 options = (d0_2) this.options;
                    SettingsWidgets.settingsCard(T.f_2.b(1311283188, new TelexOptionsContent(this.preferences, this.firstState, secondState, options, 0), composer), composer, 6);
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(X.n_2.a, 16));
                }
                return w1.m_2.a;
            }
            default: {
                r.x_2 scope = (r.x_2) obj;
                L.p_2 composer = (L.p_2) obj2;
                int changed = ((Number) obj3).intValue();
                J1.j_2.e(scope, "$this$DropdownMenu");
                if ((changed & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // One menu item per Telex style
                    int index = 0;
                    // The loop index is the entry's position and also the style number it saves.
                    // With three strings, entries 0, 1 and 2 store TelexStyle 0, 1 and 2 through
                    // TelexStyleSelectAction.
                    for (Object item : (List) this.options) {
                        int nextIndex = index + 1;
                        // index turns negative only if the count wraps past Integer.MAX_VALUE.
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        String label = (String) item;
                        T.a_2 text = T.f_2.b(1789092686, new TextContent(1, label), composer);
                        composer.Q(-1635907618);
                        // The non-short-circuit | makes sure both composer.d(index) and
                        // composer.h(preferences) are called. The action is rebuilt if either
                        // reports a change.
                        boolean invalid = composer.d(index) | composer.h(this.preferences);
                        Object action = composer.G();
                        if (invalid || action == L.l_2.a) {
                            // Following TelexStyleSelectAction's parameter order, firstState
                            // becomes the selected-style state and secondState the state set to
                            // false on selection.
                            action = new TelexStyleSelectAction(index, this.firstState, this.secondState, this.preferences);
                            composer.a0(action);
                        }
                        I1.a_2 onClick = (I1.a_2) action;
                        composer.p(false);
                        // Each entry gets a SelectedStyleIndicator for its own index, so only the
                        // entry equal to firstState's value shows the icon.
                        I.e_2.b(text, onClick, null, T.f_2.b(1001831211, new SelectedStyleIndicator(index, this.firstState), composer), null, false, null, null, null, composer, 3078);
                        index = nextIndex;
                    }
                }
                return w1.m_2.a;
            }
        }
    }
}
