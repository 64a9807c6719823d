/*
 * Reschedules itself on the target view's repeatHandler at the end of every run, so one posted
 * instance keeps repeating. kind decides whether target is cast to SearchView or KeyboardView, and
 * both paths delete through the view's listener cast to SytedorIME.
 */
package keyboard;

import android.view.View;
import android.view.inputmethod.InputConnection;

import app.sytedor.ime.SytedorIME;

// Repeats a held key's action every 90 ms. Kind 0 repeats the panel view's
// delete of one whole character; otherwise single chars are deleted for the first 20 steps,
// then whole words back to the previous space or newline.
public final class RepeatingAction implements Runnable {
    public final int kind; public final View target;
	public RepeatingAction(View target, int kind) { this.kind = kind; this.target = target; }
    public final void run() {
    	switch (kind) {
    	case 0: final SearchView panel = (SearchView)target;
	        final SearchCallbacks panelListener = panel.getListener();
	        if (panelListener != null) ((SytedorIME)panelListener).deleteGrapheme();
	        // The re-post happens even when there is no listener, which keeps the cycle alive.
	        panel.repeatHandler.postDelayed(this, 90L);
	        break;
    	default: final KeyboardView v = (KeyboardView)target;
            // repeatCount belongs to the view and only grows here, so the 20-step switch counts
            // from whatever value the view last set.
            v.repeatCount++;
            final KeyboardCallbacks listener = v.getListener();
            if (listener != null) {
                if (v.repeatCount <= 20) { ((SytedorIME)listener).deleteLastChar(); }
                else {
                    final SytedorIME ime = (SytedorIME) listener;
                    String text = ime.textBeforeCursor; if (text == null) text = "";
                    if (text.length() != 0) {
                        int i = text.length();
                        int toDelete = 0;
                        // Trailing spaces are counted first, then the word before them, so ab cd
                        // followed by two spaces gives 2 + 2 = 4.
                        while (i > 0 && text.charAt(i - 1) == ' ') { i--; toDelete++; }
                        while (i > 0 && text.charAt(i - 1) != ' ' && text.charAt(i - 1) != '\n') { i--; toDelete++; }
                        // Text ending in a newline counts 0, so at least that newline is deleted.
                        toDelete = Math.max(toDelete, 1);
                        final InputConnection ic = ime.getCurrentInputConnection();
                        if (ic != null)
                            ic.deleteSurroundingText(toDelete, 0);
                        // The engine context and composition are reset after the direct delete,
                        // and onTextCommitted is told that toDelete chars were removed with
                        // nothing inserted.
                        ime.driver.resetDriver();
                        ime.clearComposition();
                        ime.onTextCommitted(toDelete, "");
                    }
                }
            }
            v.repeatHandler.postDelayed(this, 90L);
    	}
    }
}
