/*
 * Calls one of two screens with the stored content and a derived flags value: kind 0 calls
 * Screens.SourcesScreen, any other kind Screens.ReadingPreviewScreen.
 */
package app.keyboard;

import app.screens.Screens;

public final class ScaffoldSlotContent implements I1.e_2 {
    public final int kind;
    public final I1.a_2 content;
    /**
     * Fixed at construction and reused on every call, so each call derives the same flags.
     */
    public final int changed;

    public ScaffoldSlotContent(int changed, int kind, I1.a_2 content) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object i(Object composerArg, Object flagsArg) {
        int flags;
        int kind = this.kind;
        I1.a_2 content = this.content;
        int i = this.changed;
        int updatedFlags;
        switch (kind) {
            case 0:
                L.p_2 composer = (L.p_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Bit 0 is forced on before L.d_2.T: changed 0 becomes 1, changed 6 becomes 7; the
                // default case repeats this step.
                flags = i | 1;
                updatedFlags = L.d_2.T(flags);
                Screens.SourcesScreen(content, composer, updatedFlags);
                return w1.m_2.a;
            default:
                L.p_2 defaultComposer = (L.p_2) composerArg;
                ((Integer) flagsArg).intValue();
                flags = i | 1;
                updatedFlags = L.d_2.T(flags);
                Screens.ReadingPreviewScreen(content, defaultComposer, updatedFlags);
                return w1.m_2.a;
        }
    }
}
