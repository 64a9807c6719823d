package keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sytedor.ime.SytedorDriver;
import app.sytedor.ime.SytedorIME;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/// Applies settings sent as broadcast extras: `lang` sets the driver language;
/// `letters` (true) switches to the letter layer; `replace` (`key=value;…`)
/// replaces the shortcut map, with keys lowercased; `autocap` toggles
/// auto-capitalization. Absent extras leave their setting alone.
public final class ImeCommandReceiver extends BroadcastReceiver {
    public final SytedorIME ime;
    public ImeCommandReceiver(SytedorIME ime) { this.ime = ime; }
    @Override public void onReceive(Context c, Intent i) {
        if (i.hasExtra("lang")) {
            SytedorDriver.setLanguage(ime.driver.handle, i.getIntExtra("lang", 1));
            ime.driver.resetDriver();
            ime.clearComposition();
            if (ime.keyboardView != null) ime.refreshKeyboardTheme();
        }
        if (i.getBooleanExtra("letters", false) && ime.keyboardView != null) {
            ime.keyboardView.setLayer(KeyboardLayer.LETTERS);
            ime.updateShiftState(ime.textBeforeCursor != null ? ime.textBeforeCursor : "");
        }
        if (i.hasExtra("replace")) {
            final String spec = i.getStringExtra("replace");
            // Keep only `key=value` entries; the value may itself contain '='.
            final List<String> entries = new ArrayList<>();
            for (Object entry : R1.f_2.s0(spec, new String[]{";"}, 0, 6)) {
                if (R1.f_2.k0((String) entry, "=", 0, false, 2) >= 0) entries.add((String) entry);
            }
            final Map<String, String> rules = new LinkedHashMap<>(Math.max(x1.u_2.Q(x1.l_2.L(entries)), 16));
            for (String entry : entries) {
                final List parts = R1.f_2.s0(entry, new String[]{"="}, 2, 2);
                rules.put(((String) parts.get(0)).toLowerCase(Locale.ROOT), (String) parts.get(1));
            }
            
            ime.textShortcuts = rules;
        }
        if (i.hasExtra("autocap")) {
            Prefs.get(c).edit().putBoolean("AutoCapitalize", i.getBooleanExtra("autocap", true)).commit();
            if (ime.keyboardView != null) {
                ime.loadSettings();
                ime.updateShiftState(ime.textBeforeCursor != null ? ime.textBeforeCursor : "");
            }
        }
    }
}
