/*
 * Each listener handles one on/off preference switch, and `kind` picks which one. `invoke` unboxes
 * the incoming Boolean, writes it into the shared `MutableState` so the UI sees the new value, and
 * passes the same value with a fixed key to `Diagnostics.putBoolean` along with the preferences.
 * The settings renderers create these listeners, remember them, and hand them to
 * `Diagnostics.switchPreference` as change callbacks.
 */
package app.keyboard;

import android.content.SharedPreferences;

import common.Diagnostics;

import core.Unit;

import functions.ValueCallback;

import runtime.MutableState;

/**
 * Stateless apart from its three final fields, so one remembered instance can be called for every
 * toggle of its switch.
 */
public final class PreferenceToggleListener implements ValueCallback {
    /**
     * Selects the preference key in `invoke`: 0 to 9 map to the listed keys, and any other value,
     * including negatives, falls to the default key.
     */
    public final int kind;
    /**
     * State written on every call before the preference is stored, so the switch shows the new
     * value even if the store is slow.
     */
    public final MutableState state;
    public final SharedPreferences preferences;

    public PreferenceToggleListener(MutableState mutableState, SharedPreferences sharedPreferences, int i) {
        this.kind = i;
        this.state = mutableState;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch does the same three steps and differs only in the key string. For example,
        // kind 3 stores the value under "Spelling", and kind 11 or -1 stores it under
        // "KeyboardDiagnostics". The result is always `Unit.INSTANCE`.
        switch (this.kind) {
            case 0:
                // The argument must be a Boolean; any other type throws ClassCastException here,
                // before the state or the preferences are touched.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue));
                Diagnostics.putBoolean(this.preferences, "AutoSwitchByTyping", booleanValue);
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue2));
                Diagnostics.putBoolean(this.preferences, "PauseAutoAfterManual", booleanValue2);
                return Unit.INSTANCE;
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue3));
                Diagnostics.putBoolean(this.preferences, "EnglishForWebFields", booleanValue3);
                return Unit.INSTANCE;
            case 3:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue4));
                Diagnostics.putBoolean(this.preferences, "Spelling", booleanValue4);
                return Unit.INSTANCE;
            case 4:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue5));
                Diagnostics.putBoolean(this.preferences, "RestoreIfInvalidWord", booleanValue5);
                return Unit.INSTANCE;
            case 5:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue6));
                Diagnostics.putBoolean(this.preferences, "Suggestions", booleanValue6);
                return Unit.INSTANCE;
            case 6:
                boolean booleanValue7 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue7));
                Diagnostics.putBoolean(this.preferences, "AutoCorrect", booleanValue7);
                return Unit.INSTANCE;
            case 7:
                boolean booleanValue8 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue8));
                Diagnostics.putBoolean(this.preferences, "AutoCapitalize", booleanValue8);
                return Unit.INSTANCE;
            case 8:
                boolean booleanValue9 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue9));
                Diagnostics.putBoolean(this.preferences, "Haptics", booleanValue9);
                return Unit.INSTANCE;
            case 9:
                boolean booleanValue10 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue10));
                Diagnostics.putBoolean(this.preferences, "DoubleSpacePeriod", booleanValue10);
                return Unit.INSTANCE;
            // Reached for every kind outside 0 to 9, so a listener built with an unexpected kind
            // still writes, but always to this one key.
            default:
                boolean booleanValue11 = ((Boolean) obj).booleanValue();
                this.state.setValue(Boolean.valueOf(booleanValue11));
                Diagnostics.putBoolean(this.preferences, "KeyboardDiagnostics", booleanValue11);
                return Unit.INSTANCE;
        }
    }
}
