/*
 * Restart block that re-runs SetupScreens.contentPage with the stored enabled value and change
 * flags, ignoring the flagsArg it receives.
 */
package app.keyboard;

import I1.Content2;

import L.ComposeRuntime;
import L.Composer;

import d0.SetupScreens;

import w1.Unit;

public final class ToggleLambda implements Content2 {
    public final boolean enabled;
    public final int changedFlags;

    public ToggleLambda(int changedFlags, boolean enabled) {
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // Same pattern as TextCallLambda: bit 1 is ORed in before updateChangedFlags.
        SetupScreens.contentPage(ComposeRuntime.updateChangedFlags(changedFlags | 1), composer, enabled);
        return Unit.INSTANCE;
    }
}
