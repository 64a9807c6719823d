package keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class Prefs {

    /** Default toggle states. */
    public static final Map<String, Boolean> defaults = MapsKt.mapOf(new Pair[] {
            new Pair("AutoSwitchByTyping", true),
            new Pair("PauseAutoAfterManual", true),
            new Pair("ModernOrthography", true),
            new Pair("Spelling", true),
            new Pair("RestoreIfInvalidWord", true),
            new Pair("EnglishForWebFields", true),
            new Pair("AutoCapitalize", true),
            new Pair("DoubleSpacePeriod", true),
            new Pair("Haptics", true),
            new Pair("KeyboardDiagnostics", false),
            new Pair("Suggestions", true),
            new Pair("AutoCorrect", true)
    });
    /**
     * All toggles live in the one private "sytedor" file; ImeCommandReceiver writes AutoCapitalize
     * here, so its key must match the one in defaults.
     */
    public static SharedPreferences get(Context c) { return c.getSharedPreferences("sytedor", Context.MODE_PRIVATE); }
}
