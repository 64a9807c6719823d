/*
 * Builds a settings section with a switch, two link rows and a summary line, all driven by a
 * boolean state, a text state, the SharedPreferences and a Context. As in PreferenceToggleContent,
 * any nonzero mode_id draws a title and hands a new mode-0 instance to SettingsRows.SectionCard,
 * and mode 0 draws the card body. The switch's handler is a PreferenceHandler over the boolean
 * state. The link rows and summary are drawn only while that state is true; their actions are
 * ContextStateAction objects that share the Context and the text state. The summary shows either a
 * fixed message for empty text or a count of the text's non-empty lines.
 */
package app.settings;

import I.H0_2;
import I.P0_2;
import I.Q0_2;

import L.d0_2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import components.SettingsRows;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class FeedbackSectionContent implements I1.f_2 {
    public final int mode_id;
    public final SharedPreferences $preferences;
    public final Context $c;
    public final d0_2 $enabledState;
    public final d0_2 $textState;

    /**
     * The argument order differs from the field order, and the trailing int becomes mode_id.
     */
    public FeedbackSectionContent(SharedPreferences preferences, Context c, d0_2 enabled, d0_2 textVal, int i) {
        this.mode_id = i;
        this.$preferences = preferences;
        this.$c = c;
        this.$enabledState = enabled;
        this.$textState = textVal;
    }

    /** Mode 0 renders the switch, the two link rows and the summary text; any other mode renders the section title, card and spacer. */
    @Override
    public final Object h(Object o1, Object o2, Object o3) {
        switch (mode_id) {
            case 0: {
                r.x_2 columnScope = (r.x_2) o1;
                L.p_2 composer = (L.p_2) o2;
                int i = ((Number) o3).intValue();
                J1.j_2.e(columnScope, "$this$Card");
                if ((i & 17) == 16 && composer.x()) {
                    composer.L();
                } else {
                    d0_2 enabledState = this.$enabledState;
                    // The boolean state is read three times in this body: for the switch value,
                    // for its negation, and again to decide whether the rows below are drawn.
                    boolean enabled = ((Boolean) enabledState.getValue()).booleanValue();
                    boolean notEnabled = !((Boolean) enabledState.getValue()).booleanValue();
                    composer.Q(995367072);
                    SharedPreferences preferences = this.$preferences;
                    boolean preferencesChanged = composer.h(preferences);
                    Object switchHandler = composer.G();
                    L.X_2 empty = L.l_2.a;
                    if (preferencesChanged || switchHandler == empty) {
                        switchHandler = new PreferenceHandler(enabledState, preferences, 10);
                        composer.a0(switchHandler);
                    }
                    I1.c_2 switchChange = (I1.c_2) switchHandler;
                    composer.p(false);
                    // The fifth argument is the negated state, so it is true exactly when the link
                    // rows and summary below are left out.
                    SettingsRows.SwitchRow(2131296288, 2131296289, enabled, false, notEnabled, switchChange, composer, 0, 8);
                    // While the state is false, nothing after the switch is drawn and neither
                    // ContextStateAction is created.
                    if (((Boolean) enabledState.getValue()).booleanValue()) {
                        String k = o0.c_2.K(2131296396, composer);
                        T.a_2 icon = SettingsLambdas.rowIcon;
                        composer.Q(995374059);
                        Context c = this.$c;
                        // Both actions follow the same pattern: each is rebuilt and stored with a0
                        // only when h(c) is true or G() returns L.l_2.a.
                        boolean contextChanged = composer.h(c);
                        Object objG = composer.G();
                        d0_2 textState = this.$textState;
                        if (contextChanged || objG == empty) {
                            // The two actions differ only in their last argument: 1 for the first
                            // row and 2 for the second.
                            objG = new ContextStateAction(c, textState, 1);
                            composer.a0(objG);
                        }
                        I1.a_2 firstAction = (I1.a_2) objG;
                        composer.p(false);
                        SettingsRows.LinkRow(k, 0L, icon, firstAction, composer, 384, 2);
                        String k2 = o0.c_2.K(2131296281, composer);
                        // The second row passes a color read from field w of the I.w_2.a value and
                        // no icon. The first row passes 0L and SettingsLambdas.rowIcon instead.
                        long linkColor = ((I.u_2) composer.k(I.w_2.a)).w;
                        composer.Q(995387374);
                        boolean contextChanged2 = composer.h(c);
                        Object objG2 = composer.G();
                        if (contextChanged2 || objG2 == empty) {
                            objG2 = new ContextStateAction(c, textState, 2);
                            composer.a0(objG2);
                        }
                        I1.a_2 secondAction = (I1.a_2) objG2;
                        composer.p(false);
                        SettingsRows.LinkRow(k2, linkColor, null, secondAction, composer, 0, 4);
                        String summary;
                        // Empty text picks one fixed resource string. Otherwise the number of
                        // non-empty lines is formatted into a different resource string.
                        if (((String) textState.getValue()).length() == 0) {
                            composer.Q(995390030);
                            summary = o0.c_2.K(2131296300, composer);
                        } else {
                            composer.Q(995391353);
                            // Counts the non-empty lines of the stored text.
                            List lines = R1.f_2.o0((String) textState.getValue());
                            int count;
                            if (lines.isEmpty()) {
                                count = 0;
                            } else {
                                Iterator iterator = lines.iterator();
                                count = 0;
                                while (iterator.hasNext()) {
                                    // Lines of length zero are not counted. The increment and the
                                    // sign test run together, so a count passing Integer.MAX_VALUE
                                    // raises the exception instead of going negative. For example,
                                    // if o0 yields "a", "" and "b", count ends at 2.
                                    if (((String) iterator.next()).length() > 0 && ++count < 0) {
                                        throw new ArithmeticException("Count overflow has happened.");
                                    }
                                }
                            }
                            // The count is boxed into a one-element array and copied before it
                            // reaches getString, which substitutes it into the resource's format
                            // string.
                            Object[] formatArgs = {count};
                            // The value read here is discarded. The resources come from the
                            // Context obtained through AndroidCompositionLocals_androidKt.b.
                            composer.k(AndroidCompositionLocals_androidKt.a);
                            summary = ((Context) composer.k(AndroidCompositionLocals_androidKt.b)).getResources()
                                    .getString(2131296302, Arrays.copyOf(formatArgs, 1));
                        }
                        // Closes the group opened by whichever Q call the branch above made.
                        composer.p(false);
                        F0.M_2 textStyle = ((P0_2) composer.k(Q0_2.a)).l;
                        long textColor = ((I.u_2) composer.k(I.w_2.a)).s;
                        // The summary is drawn with 16 passed to b_2.f for its modifier, using
                        // style field l and color field s.
                        H0_2.b(summary, androidx.compose.foundation.layout.b_2.f(X.n_2.a, 16), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528);
                    }
                }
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
                    SettingsRows.SectionTitle(o0.c_2.K(2131296390, composer), composer, 0);
                    d0_2 enabledState = this.$enabledState;
                    d0_2 textState = this.$textState;
                    // The new mode-0 instance gets the same preferences, context and both states,
                    // so the card body reads and changes the same values as this item.
                    SettingsRows.SectionCard(T.f_2.b(1262229943, new FeedbackSectionContent(this.$preferences, this.$c, enabledState, textState, 0), composer), composer, 6);
                    r.c_2.b(composer, androidx.compose.foundation.layout.c_2.b(X.n_2.a, 16));
                }
                return w1.m_2.a;
            }
        }
    }
}
