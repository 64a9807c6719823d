/*
 * Chains itself as a Choreographer frame callback, storing each frame time in ime.lastFrameMs and
 * comparing it with the next one.
 */
package keyboard;

import android.view.Choreographer;

import app.sytedor.ime.SytedorIME;
import support.Diagnostics;

import java.util.Locale;

// Frame-callback watchdog: any inter-frame gap over 50ms is logged together
// with the last key pressed.
public final class FrameStallMonitor implements Choreographer.FrameCallback {
    public final SytedorIME ime;
    public FrameStallMonitor(SytedorIME ime) { this.ime = ime; }
    @Override public void doFrame(long t) {
        // Returning before the re-post ends the chain once frameCallbackPosted is false.
        if (!ime.frameCallbackPosted) return;
        // Frame times are in nanoseconds, so a 66,000,000 ns gap becomes 66 ms and gets logged. A
        // lastFrameMs of 0 counts as no gap.
        final double gap = ime.lastFrameMs == 0 ? 0.0 : (t - ime.lastFrameMs) / 1e6;
        ime.lastFrameMs = t;
        if (gap > 50) {
            String g = gap < 0.1 ? String.format(Locale.ROOT, "%.0f ns", gap * 1e6)
                                 : String.format(Locale.ROOT, "%.2f ms", gap);
            DiagnosticsLog.writeDiagnostics("stall " + g + " after key=" + Diagnostics.lastKey);
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
