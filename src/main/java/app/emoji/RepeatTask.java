/*
 * Repeats a delete action while a key is held. Each run deletes text through the input method,
 * then reposts itself on the view's repeatHandler after 90 ms, so it keeps going until it is
 * removed from that handler. Mode 0 deletes one grapheme from a search view. Any other mode
 * deletes from the keyboard one character per run, then whole words once repeatCount passes 20.
 */
package app.emoji;

import android.view.View;
import android.view.inputmethod.InputConnection;

import app.sytedor.ime.SytedorIME;
import keyboard.KeyboardCallbacks;
import keyboard.KeyboardView;
import keyboard.SearchCallbacks;
import keyboard.SearchView;

public final class RepeatTask implements Runnable {
    /**
     * 0 expects a SearchView in mValue and anything else a KeyboardView; a mismatch fails at the
     * cast in run.
     */
    public final int mode;
    public final View mValue;

    public RepeatTask(View view, int mode) {
        this.mode = mode;
        this.mValue = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SearchView panel = (SearchView) this.mValue;
                SearchCallbacks listener = panel.getListener();
                if (listener != null) {
                    ((SytedorIME) listener).deleteGrapheme();
                }
                panel.repeatHandler.postDelayed(this, 90L);
                break;
            default:
                KeyboardView keyboardView = (KeyboardView) this.mValue;
                // The count is raised before the check, so the 21st run is the first to delete a
                // word.
                keyboardView.repeatCount++;
                KeyboardCallbacks listener2 = keyboardView.getListener();
                if (listener2 != null) {
                    SytedorIME ime = (SytedorIME) listener2;
                    int repeats = keyboardView.repeatCount;
                    if (repeats > 20) {
                        // after a long hold, delete the word before the cursor with its trailing spaces
                        String text = ime.textBeforeCursor;
                        // A null or empty text deletes nothing, but the task still reposts.
                        if (text == null) {
                            text = "";
                        }
                        if (text.length() != 0) {
                            int length = text.length();
                            int count = 0;
                            // Trailing spaces are counted first, then the word before them: for
                            // "hi there  " the loops count 2 and then 5, so 7 chars go.
                            while (length > 0 && text.charAt(length - 1) == ' ') {
                                length--;
                                count++;
                            }
                            while (length > 0 && text.charAt(length - 1) != ' ' && text.charAt(length - 1) != '\n') {
                                length--;
                                count++;
                            }
                            // If the text ends in a newline, both loops stop at once and count
                            // stays 0, so this still deletes one char, the newline.
                            int deleteCount = Math.max(count, 1);
                            InputConnection inputConnection = ime.getCurrentInputConnection();
                            if (inputConnection != null) {
                                inputConnection.deleteSurroundingText(deleteCount, 0);
                            }
                            ime.driver.resetDriver();
                            ime.clearComposition();
                            ime.onTextCommitted(deleteCount, "");
                        }
                    } else {
                        ime.deleteLastChar();
                    }
                }
                keyboardView.repeatHandler.postDelayed(this, 90L);
                break;
        }
    }
}
