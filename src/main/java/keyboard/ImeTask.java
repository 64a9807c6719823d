package keyboard;

import app.sytedor.ime.SytedorDriver;
import app.sytedor.ime.SytedorIME;

/** Runs one of three actions on the IME, chosen by kind. */
public final class ImeTask implements Runnable {
    public final int kind;
    public final SytedorIME ime;

    public ImeTask(SytedorIME ime, int kind) { this.ime = ime; this.kind = kind; }

    @Override
    public void run() {
        // Kinds 0 and 1 run on background threads and load what the first key of a field would
        // otherwise wait for: 0 the emoji data, 1 the engine's word lists. Kind 2 is the
        // suggestion pass, posted on the main thread.
        switch (kind) {
            case 0:
                DictionaryProvider.get(ime);
                break;

            case 1:
                SytedorDriver.wordScore(SytedorDriver.language(ime.driver.handle), "a");
                break;

            default:
                ime.updateSuggestions();
                break;
        }
    }
}
