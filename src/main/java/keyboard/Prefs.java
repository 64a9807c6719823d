package keyboard;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class Prefs {

    /** Default toggle states. */
    public static final Object defaults = x1.u_2.P(new w1.f_2[] {
            new w1.f_2("AutoSwitchByTyping", true),
            new w1.f_2("PauseAutoAfterManual", true),
            new w1.f_2("ModernOrthography", true),
            new w1.f_2("Spelling", true),
            new w1.f_2("RestoreIfInvalidWord", true),
            new w1.f_2("EnglishForWebFields", true),
            new w1.f_2("AutoCapitalize", true),
            new w1.f_2("DoubleSpacePeriod", true),
            new w1.f_2("Haptics", true),
            new w1.f_2("KeyboardDiagnostics", false),
            new w1.f_2("Suggestions", true),
            new w1.f_2("AutoCorrect", true)
    });
    /**
     * All toggles live in the one private "sytedor" file; SettingsReceiver writes AutoCapitalize
     * here, so its key must match the one in defaults.
     */
    public static SharedPreferences sharedPrefs(Context c) { return c.getSharedPreferences("sytedor", Context.MODE_PRIVATE); }
}
