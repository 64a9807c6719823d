package support

import keyboard.KeyboardMetrics
import keyboard.KeyboardView

/** Heights in dp of the three letter rows, the strip above them, the bottom margin and the bottom row. */
class KeyboardSizing(val rowHeight: Float, val topInset: Float, val bottomInset: Float, val bottomRowHeight: Float)

/** The one set of sizes; compact is landscape on a phone. */
fun keyboardSizing(compact: Boolean): KeyboardSizing =
    if (compact) KeyboardSizing(40f, 42f, 4f, 40f) else KeyboardSizing(54f, 46f, 6f, 54f)

object KeyboardLayouts {
    /**
     * Row placement for KeyboardView.layoutKeys in dp. The four rows share the height below the
     * suggestion strip, or below the search strip while KeyboardView.pendingSearch is set, so they
     * always end at the bottom margin of the height keyboardHeightPx gives.
     */
    @JvmStatic
    fun metrics(compact: Boolean): KeyboardMetrics {
        val sizing = keyboardSizing(compact)
        val height = 3 * sizing.rowHeight + sizing.topInset + sizing.bottomInset + sizing.bottomRowHeight
        // The diagnostics overlay pushes the suggestion strip down by 30 or 40 dp (keyArea).
        val overlay = if (Diagnostics.enabled) (if (compact) 30f else 40f) else 0f
        val start = KeyboardView.pendingSearch ?: (sizing.topInset + overlay)
        val pitch = (height - sizing.bottomInset - start) / 4
        val gap = if (compact) 6f else 10f
        return KeyboardMetrics(start + gap / 2, pitch - gap, pitch, sizing.bottomInset)
    }
}
