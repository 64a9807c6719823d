/*
 * Serves as a one-argument callback in two roles chosen by variant. Values 0 to 10 are switch
 * handlers: each takes a Boolean, writes it into state and saves it to SharedPreferences under a
 * fixed key through b1.c_2.m. The first constructor sets variant 11, which makes the callback a
 * draw-behind action. In that role it reads the text layout held in state and draws a row of dots
 * under each span of the marked text whose colour equals HighlightColors.underline.
 */
package app.settings;

import L.d0_2;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceHandler implements I1.c_2 {
    /**
     * Fixed at construction: 0 to 10 pick a preference key, and every other value reaches the
     * drawing branch.
     */
    public final int variant;
    /**
     * Holds SharedPreferences for variants 0 to 10, and the marked F0.g_2 text for the drawing
     * branch.
     */
    public final Object target;
    /**
     * Holds the Boolean switch state for the handlers; for drawing, it holds an F0.I_2 value or
     * null.
     */
    public final d0_2 state;

    public PreferenceHandler(F0.g_2 text, d0_2 state) {
        variant = 11;
        this.target = text;
        this.state = state;
    }

    /**
     * The caller's variant selects the preference key; only 0 to 10 match a key.
     */
    public PreferenceHandler(d0_2 state, SharedPreferences preferences, int variant) {
        this.variant = variant;
        this.state = state;
        this.target = preferences;
    }

    @Override
    public final Object l(Object arg) {
        switch (this.variant) {
            case 0:
                {
                    Boolean checked = (Boolean) arg;
                    // Unboxing here throws NullPointerException for a null argument before state
                    // or preferences change. The state is updated first, then the same value is
                    // saved.
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "AutoSwitchByTyping", booleanValue);
                    return w1.m_2.a;
                }
            case 1:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "PauseAutoAfterManual", booleanValue);
                    return w1.m_2.a;
                }
            case 2:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "EnglishForWebFields", booleanValue);
                    return w1.m_2.a;
                }
            case 3:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "Spelling", booleanValue);
                    return w1.m_2.a;
                }
            case 4:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "RestoreIfInvalidWord", booleanValue);
                    return w1.m_2.a;
                }
            case 5:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "Suggestions", booleanValue);
                    return w1.m_2.a;
                }
            case 6:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "AutoCorrect", booleanValue);
                    return w1.m_2.a;
                }
            case 7:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "AutoCapitalize", booleanValue);
                    return w1.m_2.a;
                }
            case 8:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "Haptics", booleanValue);
                    return w1.m_2.a;
                }
            case 9:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "DoubleSpacePeriod", booleanValue);
                    return w1.m_2.a;
                }
            case 10:
                {
                    Boolean checked = (Boolean) arg;
                    boolean booleanValue = checked;
                    state.setValue(checked);
                    b1.c_2.m((SharedPreferences) this.target, "KeyboardDiagnostics", booleanValue);
                    return w1.m_2.a;
                }
            default:
                {
                    g0.d_2 drawScope = (g0.d_2) arg;
                    J1.j_2.e(drawScope, "$this$drawBehind");
                    // A null value draws nothing and returns at once.
                    F0.I_2 value = (F0.I_2) state.getValue();
                    if (value != null) {
                        F0.H_2 layoutInput = value.a;
                        String layoutText = layoutInput.a.a;
                        F0.g_2 text = (F0.g_2) this.target;
                        // Only draw while the laid-out text matches the marked text
                        if (J1.j_2.a(layoutText, text.a)) {
                            // Dot diameter 1.5 and step 3.5 are converted by drawScope.G before
                            // use.
                            float dotSize = drawScope.G((float) 1.5);
                            float dotSpacing = drawScope.G((float) 3.5);
                            for (F0.e_2 range : (List<F0.e_2>) text.b()) {
                                // Only spans whose style colour equals HighlightColors.underline
                                // get dots; all other spans are skipped.
                                if (e0.v_2.c(((F0.E) range.a).a.b(), HighlightColors.underline)) {
                                    int length = layoutInput.a.a.length();
                                    // The span end is clamped to the laid-out text length: a span
                                    // from 4 to 20 over 12 characters draws from 4 to 12. An empty
                                    // or inverted span fails start < end.
                                    int end = Math.min(range.c, length);
                                    int start = range.b;
                                    // value.f(start) must return 0, which matches the fixed index
                                    // 0 used below to find the line's bottom; spans where it
                                    // returns anything else are not drawn.
                                    if (start < end && value.f(start) == 0) {
                                        float startX = value.d(start, true);
                                        // endX is capped by the value d0.f_2.d derives from
                                        // drawScope.b(), so dots stop there even when the span
                                        // runs further.
                                        float endX = Math.min(value.d(end, true), d0.f_2.d(drawScope.b()));
                                        F0.p_2 paragraphs = value.b;
                                        paragraphs.k(0);
                                        ArrayList infos = paragraphs.h;
                                        F0.s_2 info = (F0.s_2) infos.get(L1.a_2.H(0, infos));
                                        F0.b_2 paragraph = info.a;
                                        // The index 0 is made local to the chosen paragraph by
                                        // subtracting info.d, and info.f is added to the
                                        // paragraph's result to get lineBottom.
                                        int localLine = 0 - info.d;
                                        float lineBottom = paragraph.d.d(localLine) + info.f;
                                        // Dots sit G(3) below lineBottom.
                                        float dotY = drawScope.G(3) + lineBottom;
                                        // Row of dots below the span
                                        for (float x = startX + dotSize; x < endX; x += dotSpacing) {
                                            // Trace: startX 10, dotSize 3, dotSpacing 7 and endX
                                            // 30 give centres at 13, 20 and 27; the next value,
                                            // 34, is not below endX, so the loop stops. Each dot
                                            // is drawn with radius dotSize / 2 in
                                            // HighlightColors.underline.
                                            long center = b0.e_2.j(x, dotY);
                                            g0.d_2.l0(drawScope, HighlightColors.underline, dotSize / 2, center, 120);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return w1.m_2.a;
                }
        }
    }
}
