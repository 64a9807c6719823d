package keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.sytedor.ime.SytedorIME;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Mode 3 gives the key view the word before the cursor and whether shift is on (the target is the
 * service). Mode 0 starts the held-delete repeat and mode 1 opens the input method picker (the
 * target is the key view, which runs them as its long press).
 */
public final class WordContextLookup implements Function0<Pair<String, Boolean>> {
    public final Object target;
    public final int mode;

    public WordContextLookup(Object target, int mode) { this.target = target; this.mode = mode; }

    @Override
    public Pair<String, Boolean> invoke() {
        switch (mode) {
            case 3:
                final SytedorIME ime = (SytedorIME) target;
                return new Pair<>(ime.currentWord(), ime.keyboardView.getShift() != ShiftState.OFF);
            case 0:
                // The repeat stands in for the long press, so cancelLongPress stops it on release.
                final KeyboardView view = (KeyboardView) target;
                final RepeatingAction repeat = new RepeatingAction(view, 1);
                view.pendingLongPress = repeat;
                repeat.run();
                return null;
            default:
                final Context context = ((KeyboardView) target).getContext();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
                return null;
        }
    }
}
