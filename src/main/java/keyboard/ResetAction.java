/*
 * A callback that switches a KeyboardView into cursor mode with its anchor at the x given at
 * construction. It clears the pressed key, fires haptics only when the view's haptics flag is set,
 * and returns Unit.
 */
package keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0 {
    public final KeyboardView keyboardView;
    public final float x;

    public ResetAction(KeyboardView keyboardView, float x) {
        this.keyboardView = keyboardView;
        this.x = x;
    }

    @Override
    public final Object invoke() {
        KeyboardView keyboardView = this.keyboardView;
        keyboardView.cursorMode = true;
        keyboardView.cursorAnchorX = this.x;
        keyboardView.pressedKey = null;
        if (keyboardView.haptics) {
            keyboardView.fireHaptic();
        }
        return Unit.INSTANCE;
    }
}
