/*
 * Picks a vibrator and a click effect once, at construction, by API level. Each press then either
 * vibrates with that effect or falls back to the view's own haptic feedback.
 */
package keyboard;

import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;

import app.sytedor.ime.SytedorIME;

import kotlin.jvm.internal.Intrinsics;

public final class HapticFeedback {
    public final VibrationEffect effect;
    public final Vibrator vibrator;
    public final AudioManager audioManager;

    public HapticFeedback(SytedorIME sytedorIME) {
        Vibrator defaultVibrator;
        VibrationEffect vibrationEffectCreate;
        int sdk = Build.VERSION.SDK_INT;
        // From API 31 the default vibrator comes from VibratorManager, and below that from the
        // older vibrator service. A missing service leaves vibrator null.
        if (sdk >= 31) {
            Object systemService = sytedorIME.getSystemService("vibrator_manager");
            VibratorManager vibratorManager = systemService instanceof VibratorManager ? (VibratorManager) systemService : null;
            if (vibratorManager != null) {
                defaultVibrator = vibratorManager.getDefaultVibrator();
            } else {
                defaultVibrator = null;
            }
        } else {
            Object systemService = sytedorIME.getSystemService("vibrator");
            defaultVibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
        }
        this.vibrator = defaultVibrator;
        // The predefined click exists only from API 29, so below that effect stays null and
        // performHaptic always takes the fallback.
        if (sdk >= 29) {
            vibrationEffectCreate = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK);
        } else {
            vibrationEffectCreate = null;
        }
        this.effect = vibrationEffectCreate;
        Object audioService = sytedorIME.getSystemService("audio");
        this.audioManager = audioService instanceof AudioManager ? (AudioManager) audioService : null;
    }

    public final void performHaptic(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && vibrator.hasVibrator()) {
            VibrationEffect vibrationEffect = this.effect;
            if (vibrationEffect != null) {
                vibrator.vibrate(vibrationEffect);
                return;
            }
        }
        // Reached when there is no vibrator, the device reports none, or no effect was created.
        view.performHapticFeedback(3, 2);
    }
}
