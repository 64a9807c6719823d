/*
 * Pairs a native engine handle, created once when the object is built, with mutable settings
 * fields that start at the defaults shown.
 */
package keyboard;

import app.sytedor.ime.SytedorDriver;

/** One native engine instance and its settings flags. */
public final class DriverState {
    public final long handle = SytedorDriver.create();    // native engine handle
    public boolean enabled = true;
    public double threshold = 5.0;
    public boolean ready = true;
    public boolean active = true;
    public boolean visible = true;
    public int index = 0;
    public boolean autoSwitch = true;
    public double pauseAfterManual = 5.0;
    public boolean modernOrthography = true;
    public int telexStyle = 0;
    public boolean spelling = true;
    public boolean restoreIfInvalid = true;
    /**
     * Clears the engine's context through the same handle and leaves every settings field
     * unchanged.
     */
    public final void resetDriver() {
        SytedorDriver.resetContext(handle);
    }
}
