/*
 * Reacts to broadcast intents carrying a language code, an auto-capitalize flag, or both. Each
 * extra is handled on its own.
 */
package app.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sytedor.ime.SytedorDriver;
import app.sytedor.ime.SytedorIME;
import keyboard.DriverState;
import keyboard.Prefs;

/** Applies language and auto-capitalize changes sent by broadcast. */
public final class SettingsReceiver extends BroadcastReceiver {
    public final SytedorIME ime;
    public SettingsReceiver(SytedorIME ime) { this.ime = ime; }
    @Override
    public void onReceive(Context c, Intent i) {
        if (i.hasExtra("lang")) {
            DriverState driver = ime.driver;
            // The language extra defaults to 1. The driver and composition are reset after it is
            // set, so no input built under the old language remains.
            SytedorDriver.setLanguage(driver.handle, i.getIntExtra("lang", 1));
            ime.driver.resetDriver();
            ime.clearComposition();
            if (ime.keyboardView != null) ime.refreshKeyboardTheme();
        }
        if (i.hasExtra("autocap")) {
            Prefs.get(c).edit().putBoolean("AutoCapitalize", i.getBooleanExtra("autocap", true)).apply();
            // The flag is saved before loadSettings so that the reload reads the new value. Both
            // UI refreshes are skipped while no keyboard view exists.
            if (ime.keyboardView != null) ime.loadSettings();
        }
    }
}
