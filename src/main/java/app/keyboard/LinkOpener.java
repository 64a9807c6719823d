/*
 * Action that starts an activity from the stored Context. Kind 0 views the app's web site, and any
 * other kind opens the system input method settings screen.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import I1.Action0;

import J1.Intrinsics;

import w1.Unit;

public final class LinkOpener implements Action0 {
    public final int kind;
    public final Context context;

    public LinkOpener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // Every call builds a new VIEW intent. startActivity throws
                    // ActivityNotFoundException if no app handles the intent.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://appsite.example"));
                    this.context.startActivity(intent);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Context c = this.context;
                    // Only this branch checks the context for null before using it.
                    Intrinsics.checkNotNullParameter(c, "c");
                    c.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS").addFlags(268435456));
                    return Unit.INSTANCE;
                }
        }
    }
}
