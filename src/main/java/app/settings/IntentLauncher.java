/*
 * Holds a Context and turns each call to a() into one startActivity call, with mode_id choosing
 * the Intent that is sent. Every branch returns w1.m_2.a. An exception thrown by startActivity is
 * not caught here and reaches the caller.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentLauncher implements I1.a_2 {
    public final int mode_id;
    public final Context $c;

    public IntentLauncher(Context c, int i) {
        this.mode_id = i;
        this.$c = c;
    }

    /**
     * Starts the activity selected by mode_id: the app's locale settings, the feedback page,
     * the home page or the input method settings.
     */
    @Override
    public final Object a() {
        switch (mode_id) {
            case 0: {
                Context c = this.$c;
                J1.j_2.e(c, "c");
                // The Uri is built from the "package" scheme and this app's own package name. Mode
                // 0 and the default branch add the same flag to their Intent, while modes 1 and 2
                // add none.
                c.startActivity(new Intent("android.settings.APP_LOCALE_SETTINGS", Uri.fromParts("package", c.getPackageName(), null)).addFlags(268435456));
                return w1.m_2.a;
            }
            case 1: {
                Context c = this.$c;
                // Any language string other than "vi" opens the English page.
                String pathPrefix = !J1.j_2.a(c.getString(2131296299), "vi") ? "/en" : "";
                c.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://keyboard.example" + pathPrefix + "/feedback?platform=android&v=1.0.31")));
                return w1.m_2.a;
            }
            case 2: {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://keyboard.example"));
                this.$c.startActivity(intent);
                return w1.m_2.a;
            }
            default: {
                Context c = this.$c;
                J1.j_2.e(c, "c");
                c.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS").addFlags(268435456));
                return w1.m_2.a;
            }
        }
    }
}
