/*
 * Builds a settings section of five boolean switch rows, each tied to its own d0_2 state and to
 * the shared SharedPreferences. One class fills two roles, chosen by mode_id. Any nonzero mode
 * draws the section title, passes a new mode-0 instance with the same preferences and states to
 * SettingsRows.SectionCard as the card body, and then ends the item. Mode 0 is that card body and
 * draws the rows in a fixed order. Each row reads its state for the switch value and gets a
 * PreferenceHandler built from that state and the preferences as its change handler.
 */
package app.settings;

import L.d0_2;

import android.content.SharedPreferences;

import components.SettingsRows;

public final class PreferenceToggleContent implements I1.f_2 {
    /**
     * Selects the branch in h: 0 draws only the rows, and every other value draws the whole
     * section around them.
     */
    public final int mode_id;
    public final SharedPreferences $preferences;
    public final d0_2 $autoIndent;
    public final d0_2 $darkMode;
    public final d0_2 $keyNoSpace;
    public final d0_2 $fastPageFlip;
    public final d0_2 $backgroundService;

    /**
     * The trailing int becomes mode_id. The states are stored as given, so an instance built in
     * the default branch shares the very same state objects.
     */
    public PreferenceToggleContent(SharedPreferences preferences, d0_2 autoIndent, d0_2 darkMode, d0_2 keyNoSpace, d0_2 fastPageFlip, d0_2 backgroundService, int i) {
        this.mode_id = i;
        this.$preferences = preferences;
        this.$autoIndent = autoIndent;
        this.$darkMode = darkMode;
        this.$keyNoSpace = keyNoSpace;
        this.$fastPageFlip = fastPageFlip;
        this.$backgroundService = backgroundService;
    }

    /** Mode 0 renders the toggle rows inside the card; any other mode renders the section title, card and spacer. */
    @Override
    public final Object h(Object o1, Object o2, Object o3) {
        switch (mode_id) {
            case 0: {
                r.x_2 columnScope = (r.x_2) o1;
                L.p_2 composer = (L.p_2) o2;
                int i = ((Number) o3).intValue();
                J1.j_2.e(columnScope, "$this$Card");
                // When i masked by 17 equals 16 and x() is true, only L() is called and no row is
                // drawn. Any other combination draws all five rows.
                if ((i & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    boolean autoIndentValue = ((Boolean) this.$autoIndent.getValue()).booleanValue();
                    // Each row repeats one pattern between Q and p(false). A new handler is built
                    // and stored with a0 only when h(preferences) is true or G() returns L.l_2.a.
                    // Otherwise the object returned by G() is cast and reused.
                    composer.Q(995339072);
                    SharedPreferences preferences = this.$preferences;
                    boolean autoIndentChanged = composer.h(preferences);
                    Object autoIndentHandler = composer.G();
                    L.X_2 empty = L.l_2.a;
                    if (autoIndentChanged || autoIndentHandler == empty) {
                        // The rows pass the numbers 5 to 9 in order, each paired with its own
                        // state.
                        autoIndentHandler = new PreferenceHandler(this.$autoIndent, preferences, 5);
                        composer.a0(autoIndentHandler);
                    }
                    I1.c_2 autoIndentChange = (I1.c_2) autoIndentHandler;
                    composer.p(false);
                    // The switch shows the value read before the handler block, that is, the state
                    // as it was when this body ran.
                    SettingsRows.SwitchRow(2131296404, 2131296405, autoIndentValue, false, false, autoIndentChange, composer, 0, 24);

                    boolean darkModeValue = ((Boolean) this.$darkMode.getValue()).booleanValue();
                    composer.Q(995343553);
                    boolean darkModeChanged = composer.h(preferences);
                    Object darkModeHandler = composer.G();
                    if (darkModeChanged || darkModeHandler == empty) {
                        darkModeHandler = new PreferenceHandler(this.$darkMode, preferences, 6);
                        composer.a0(darkModeHandler);
                    }
                    I1.c_2 darkModeChange = (I1.c_2) darkModeHandler;
                    composer.p(false);
                    SettingsRows.SwitchRow(2131296272, 2131296273, darkModeValue, false, false, darkModeChange, composer, 0, 24);

                    boolean keyNoSpaceValue = ((Boolean) this.$keyNoSpace.getValue()).booleanValue();
                    composer.Q(995347680);
                    boolean keyNoSpaceChanged = composer.h(preferences);
                    Object keyNoSpaceHandler = composer.G();
                    if (keyNoSpaceChanged || keyNoSpaceHandler == empty) {
                        keyNoSpaceHandler = new PreferenceHandler(this.$keyNoSpace, preferences, 7);
                        composer.a0(keyNoSpaceHandler);
                    }
                    I1.c_2 keyNoSpaceChange = (I1.c_2) keyNoSpaceHandler;
                    composer.p(false);
                    SettingsRows.SwitchRow(2131296270, 2131296271, keyNoSpaceValue, false, false, keyNoSpaceChange, composer, 0, 24);

                    boolean fastPageFlipValue = ((Boolean) this.$fastPageFlip.getValue()).booleanValue();
                    composer.Q(995351768);
                    boolean fastPageFlipChanged = composer.h(preferences);
                    Object fastPageFlipHandler = composer.G();
                    if (fastPageFlipChanged || fastPageFlipHandler == empty) {
                        fastPageFlipHandler = new PreferenceHandler(this.$fastPageFlip, preferences, 8);
                        composer.a0(fastPageFlipHandler);
                    }
                    I1.c_2 fastPageFlipChange = (I1.c_2) fastPageFlipHandler;
                    composer.p(false);
                    SettingsRows.SwitchRow(2131296294, 2131296295, fastPageFlipValue, false, false, fastPageFlipChange, composer, 0, 24);

                    boolean backgroundServiceValue = ((Boolean) this.$backgroundService.getValue()).booleanValue();
                    composer.Q(995356488);
                    boolean backgroundServiceChanged = composer.h(preferences);
                    Object backgroundServiceHandler = composer.G();
                    if (backgroundServiceChanged || backgroundServiceHandler == empty) {
                        backgroundServiceHandler = new PreferenceHandler(this.$backgroundService, preferences, 9);
                        composer.a0(backgroundServiceHandler);
                    }
                    I1.c_2 backgroundServiceChange = (I1.c_2) backgroundServiceHandler;
                    composer.p(false);
                    // Only this last row passes true as its fifth argument and 24576 and 8 as its
                    // last two. The other four rows pass false, 0 and 24.
                    SettingsRows.SwitchRow(2131296290, 2131296291, backgroundServiceValue, false, true, backgroundServiceChange, composer, 24576, 8);
                }
                // Both branches return w1.m_2.a, whether or not anything was drawn.
                return w1.m_2.a;
            }
            default: {
                s.c_2 itemScope = (s.c_2) o1;
                L.p_2 composer = (L.p_2) o2;
                int i = ((Number) o3).intValue();
                J1.j_2.e(itemScope, "$this$item");
                if ((i & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    // The title text comes from o0.c_2.K, called with a resource id and the
                    // composer.
                    SettingsRows.SectionTitle(o0.c_2.K(2131296391, composer), composer, 0);
                    d0_2 fastPageFlip = this.$fastPageFlip;
                    d0_2 backgroundService = this.$backgroundService;
                    // The preferences and all five states are forwarded unchanged into the mode-0
                    // body, so the rows read and write the same states as this item. The body is
                    // wrapped by T.f_2.b with a fixed integer.
                    SettingsRows.SectionCard(T.f_2.b(-1584730506, new PreferenceToggleContent(this.$preferences, this.$autoIndent, this.$darkMode, this.$keyNoSpace, fastPageFlip, backgroundService, 0), composer), composer, 6);
                    // Every section in this package ends with this same call using 16.
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(X.n_2.a, 16));
                }
                return w1.m_2.a;
            }
        }
    }
}
