package support;

import java.util.Locale;

/**
 * Counters and times for the diagnostics overlay and log. The key view and the service write them
 * on the main thread; onTextCommitted logs and zeroes the per-edit counters.
 */
public final class Diagnostics {
    /** The KeyboardDiagnostics setting; the overlay and the log run only while it is on. */
    public static boolean enabled;
    /** Uptime in ms of the last finger down and of the last lift. */
    public static long fingerDown;
    public static long lift;
    /** Milliseconds spent reading the text before the cursor, and the slowest suggestion pass. */
    public static double read;
    public static double suggest;
    /** Per-edit counts: vibrations fired, late touches that skipped them, touches and edits. */
    public static int vibrations;
    public static int lateVibrations;
    public static int touches;
    public static int edits;
    /** The worst delay in ms between a touch event's time and its handling. */
    public static double maxVibeDelay;
    /** The kind of the last key (letter, symbol, space, delete, return or other), never the text. */
    public static String lastKey = "";

    private Diagnostics() {
    }

    public static String fmt(double ms) {
        return String.format(Locale.ROOT, "%.1fms", ms);
    }
}
