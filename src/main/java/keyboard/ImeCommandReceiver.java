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

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/// Applies settings sent as broadcast extras: `lang` sets the driver language;
/// `letters` (true) switches to the letter layer; `replace` (`key=value;…`)
/// replaces the shortcut map, with keys lowercased; `autocap` toggles
/// auto-capitalization. Absent extras leave their setting alone.
public final class ImeCommandReceiver extends BroadcastReceiver {
    /** The broadcast action SytedorIME registers this receiver for. */
    public static final String ACTION = "app.sytedor.ime.COMMAND";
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
            ime.keyboardView.setLayer(Layer.LETTERS);
            ime.updateShiftState(ime.textBeforeCursor != null ? ime.textBeforeCursor : "");
        }
        if (i.hasExtra("replace")) {
            final String spec = i.getStringExtra("replace");
            // Keep only `key=value` entries; the value may itself contain '='.
            final List<String> entries = new ArrayList<>();
            for (Object entry : StringsKt.split(spec, new String[]{";"}, false, 0)) {
                if (StringsKt.indexOf((String) entry, "=", 0, false) >= 0) entries.add((String) entry);
            }
            final Map<String, String> rules = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16));
            for (String entry : entries) {
                final List parts = StringsKt.split(entry, new String[]{"="}, false, 2);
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
