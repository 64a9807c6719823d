/*
 * Restart block that re-invokes SetupScreens.iconLabel with the stored icon, label and change
 * flags when the composer recomposes that call on its own.
 */
package app.keyboard;

import L.ComposeRuntime;
import L.Composer;

import I1.Content2;

import d0.SetupScreens;

import w1.Unit;

public final class TextCallLambda implements Content2 {
    public final int iconResId;
    public final String label;
    public final int changedFlags;

    public TextCallLambda(String label, int iconResId, int changedFlags) {
        this.iconResId = iconResId;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // ORs in 1 before updateChangedFlags adjusts the stored flags. The incoming flagsArg is
        // not used.
        int updatedFlags = ComposeRuntime.updateChangedFlags(changedFlags | 1);
        SetupScreens.iconLabel(iconResId, label, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
