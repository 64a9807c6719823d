package keyboard;

import app.sytedor.ime.SytedorIME;

/** Runs one of two actions on the IME, chosen by kind. */
public final class ImeTask implements Runnable {
    public final int kind;
    public final SytedorIME ime;

    public ImeTask(SytedorIME ime, int kind) { this.ime = ime; this.kind = kind; }

    @Override
    public void run() {
        // Kind 0 applies the default screen; every other value refreshes suggestions.
        switch (kind) {
            case 0:
                Screen.DEFAULT.apply(ime);
                break;

            default:
                ime.updateSuggestions();
                break;
        }
    }
}
