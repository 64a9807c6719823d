/*
 * Menu action for one Telex style entry. It stores the entry's style number in the shared
 * selection state, saves it under TelexStyle, then sets the visibility state to false.
 */
package app.settings;

import L.d0_2;

import android.content.SharedPreferences;

public final class TelexStyleSelectAction implements I1.a_2 {
    public final int style;
    public final d0_2 visibleState;
    public final d0_2 selectedStyle;
    public final SharedPreferences preferences;

    public TelexStyleSelectAction(int style, d0_2 selectedStyle, d0_2 visibleState, SharedPreferences preferences) {
        this.style = style;
        this.preferences = preferences;
        this.selectedStyle = selectedStyle;
        this.visibleState = visibleState;
    }

    @Override // I1.a_2
    public final Object a() {
        int style = this.style;
        Integer styleValue = style;
        this.selectedStyle.setValue(styleValue);
        // apply() writes to storage asynchronously, while the state update above takes effect at
        // once.
        this.preferences.edit().putInt("TelexStyle", style).apply();
        this.visibleState.setValue(Boolean.FALSE);
        return w1.m_2.a;
    }
}
