/*
 * Supplies the app's Material theme. It picks a custom dark colour set when the configuration's
 * uiMode reports night, and otherwise builds a light set from lightAccent; either set then wraps
 * the given content in MaterialTheme. applyTheme is a restartable composable whose re-run is
 * registered through ApplyThemeLambda. currentAccent repeats the same night test to return only
 * the accent colour.
 */
package app.keyboard;

import L.Composer;
import L.ProvidableCompositionLocal;
import L.ScopeUpdateScope;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import I.Colors;
import I.ColorsKt;
import I.MaterialThemeKt;

import K.ColorDarkTokens;

import T.ComposableContent;

import e0.ColorKt;
import e0.ColorDefaults;

public abstract class AppTheme {
    /**
     * Accent colours shared by applyTheme and currentAccent. In night mode the dark accent fills
     * three slots of the Colors set, including primary and secondary.
     */
    public static final long lightAccent = ColorKt.Color(4283385573L);
    public static final long darkAccent = ColorKt.Color(4287399935L);

    public static final void applyTheme(ComposableContent content, Composer composer, int flags) {
        composer.startRestartGroup(-926066620);
        int dirty;
        // When the caller has not supplied a change state for content, it is checked here and
        // merged into dirty: 4 marks it changed, 2 unchanged.
        if ((flags & 6) == 0) {
            dirty = (composer.changed(content) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        // When the content is unchanged and the composer is skipping, the theme is not rebuilt.
        if ((dirty & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Colors colors;
            // Night mode is active
            if ((((Configuration) composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).uiMode & 0x30) == 32) {
                long surface = ColorKt.Color(4280032286L);
                long background = ColorDefaults.Black;
                long surfaceVariant = ColorKt.Color(4281084974L);
                ProvidableCompositionLocal localColors = ColorsKt.LocalColors;
                colors = new Colors(darkAccent, ColorDarkTokens.OnPrimary, ColorDarkTokens.PrimaryContainer, ColorDarkTokens.OnPrimaryContainer, ColorDarkTokens.InversePrimary, darkAccent, ColorDarkTokens.OnSecondary, ColorDarkTokens.SecondaryContainer, ColorDarkTokens.OnSecondaryContainer, ColorDarkTokens.Tertiary, ColorDarkTokens.OnTertiary, ColorDarkTokens.TertiaryContainer, ColorDarkTokens.OnTertiaryContainer, background, ColorDarkTokens.OnBackground, surface, ColorDarkTokens.OnSurface, surfaceVariant, ColorDarkTokens.OnSurfaceVariant, darkAccent, ColorDarkTokens.InverseSurface, ColorDarkTokens.InverseOnSurface, ColorDarkTokens.Error, ColorDarkTokens.OnError, ColorDarkTokens.ErrorContainer, ColorDarkTokens.OnErrorContainer, ColorDarkTokens.Outline, ColorDarkTokens.OutlineVariant, ColorDarkTokens.Scrim, ColorDarkTokens.SurfaceBright, ColorDarkTokens.SurfaceContainer, ColorDarkTokens.SurfaceContainerHigh, ColorDarkTokens.SurfaceContainerHighest, ColorDarkTokens.SurfaceContainerLow, ColorDarkTokens.SurfaceContainerLowest, ColorDarkTokens.SurfaceDim);
            } else {
                long black = ColorDefaults.Black;
                long lightContainer = ColorKt.Color(4294111991L);
                colors = ColorsKt.lightColors(lightAccent, lightAccent, lightContainer, black, black, -172066);
            }
            // Shifts the content's change bits into MaterialTheme's fourth-parameter slot. For
            // example, dirty 4 becomes 4 << 9 = 0x800, which survives the 0x1c00 mask.
            MaterialThemeKt.MaterialTheme(colors, null, null, content, composer, dirty << 9 & 0x1c00);
        }
        // A non-null scope means this call can be restarted on its own. ApplyThemeLambda then
        // re-runs applyTheme with the original flags, not with dirty.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ApplyThemeLambda(content, flags, 1);
        }
    }

    public static final long currentAccent(Composer composer) {
        composer.startReplaceableGroup(-534648648);
        // Uses the same night test as applyTheme, so callers get the accent that matches the
        // colour set in use.
        long accent = (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).uiMode & 0x30) == 32 ? darkAccent : lightAccent;
        composer.endGroup(false);
        return accent;
    }
}
