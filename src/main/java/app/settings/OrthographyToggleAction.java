/*
 * Zero-argument action with three behaviours chosen by mode. Modes 0 and 1 set state to true or
 * false, store the same value under ModernOrthography, and set dependency to false in both cases.
 * Mode 2 comes from the second constructor and either launches a PagerScrollTask for the pager
 * state or calls the target callback.
 */
package app.settings;

import L.d0_2;

import android.content.SharedPreferences;

import app.ui.SettingsWidgets;

public final class OrthographyToggleAction implements I1.a_2 {
    public final int mode;
    /**
     * These three fields change type with mode: d0_2, d0_2 and SharedPreferences for modes 0 and
     * 1, and u.d_2, X1.d_2 and I1.a_2 for mode 2.
     */
    public final Object state;
    public final Object dependency;
    public final Object target;

    public OrthographyToggleAction(int mode, d0_2 state, d0_2 dependency, SharedPreferences preferences) {
        this.mode = mode;
        this.state = state;
        this.target = preferences;
        this.dependency = dependency;
    }

    public OrthographyToggleAction(u.d_2 state, X1.d_2 dependency, I1.a_2 target) {
        this.mode = 2;
        this.state = state;
        this.dependency = dependency;
        this.target = target;
    }

    @Override // I1.a_2
    public final Object a() {
        w1.m_2 result;
        switch (this.mode) {
            case 0:
                ((d0_2) this.state).setValue(Boolean.TRUE);
                SettingsWidgets.putBoolean((SharedPreferences) this.target, "ModernOrthography", true);
                ((d0_2) this.dependency).setValue(Boolean.FALSE);
                result = w1.m_2.a;
                break;
            case 1:
                ((d0_2) this.state).setValue(Boolean.FALSE);
                SettingsWidgets.putBoolean((SharedPreferences) this.target, "ModernOrthography", false);
                ((d0_2) this.dependency).setValue(Boolean.FALSE);
                result = w1.m_2.a;
                break;
            default:
                u.d_2 pagerState = (u.d_2) this.state;
                // Before the third page, scroll on in the given scope; otherwise run the callback
                if (pagerState.j() < 2) {
                    // Returns straight after the launch, so target.a() is not called while j() is
                    // 0 or 1. At 2 or more, only the callback runs.
                    S1.w_2.p((X1.d_2) this.dependency, null, 0, new PagerScrollTask(pagerState, null), 3);
                    return w1.m_2.a;
                }
                ((I1.a_2) this.target).a();
                return w1.m_2.a;
        }
        return result;
    }
}
