/*
 * Holds one native engine handle, created when the object is built, together with per-session
 * flags. reset clears the engine context for that handle.
 */
package app.emoji;

import app.sytedor.ime.SytedorDriver;

public final class NativeSession {
    public final long handle;
    public boolean active = true;
    public double delay = 5.0;
    public boolean spellCheck = true;
    public boolean autoCorrect = true;
    public boolean attemptToFixAt = true;

    public NativeSession() { handle = SytedorDriver.create(); }
    public final void reset() { SytedorDriver.resetContext(handle); }
}
