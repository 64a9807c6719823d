/*
 * Serves as both the sources list builder and its click handlers, chosen by kind. Kind 0 adds
 * three sections to the LazyColumn scope, each with a heading resource, a DataSources list, an
 * optional note and a new instance of kind 1, 2 or 3; those kinds take a string, parse it as a URI
 * and start a view intent on the stored context.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.screens.Screens;

public final class SourcesListBuilder implements I1.c_2 {
    public final int kind;
    public final Context context;

    public SourcesListBuilder(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object l(Object arg) {
        switch (this.kind) {
            case 0:
                s.h_2 scope = (s.h_2) arg;
                J1.j_2.e(scope, "$this$LazyColumn");
                Context context = this.context;
                // The first section passes null for the note; the other two pass a note resource.
                Screens.sourceSection(scope, R.string.pref_source_section_openkey, DataSources.openKeySources, null, new SourcesListBuilder(context, 1));
                Screens.sourceSection(scope, R.string.pref_source_section_language, DataSources.languageDatasets, R.string.pref_source_note_language, new SourcesListBuilder(context, 2));
                Screens.sourceSection(scope, R.string.pref_source_section_typo, DataSources.typoDatasets, R.string.pref_source_note_typo, new SourcesListBuilder(context, 3));
                return w1.m_2.a;
            case 1:
                String url = (String) arg;
                J1.j_2.e(url, "it");
                // If no installed app handles the view intent, startActivity throws
                // ActivityNotFoundException and the exception propagates to the caller; kinds 2
                // and 3 behave the same.
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return w1.m_2.a;
            case 2:
                String languageUrl = (String) arg;
                J1.j_2.e(languageUrl, "it");
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(languageUrl)));
                return w1.m_2.a;
            default:
                String typoUrl = (String) arg;
                J1.j_2.e(typoUrl, "it");
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(typoUrl)));
                return w1.m_2.a;
        }
    }
}
