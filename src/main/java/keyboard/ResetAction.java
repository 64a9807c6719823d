package keyboard;

public final class ResetAction implements I1.a_2 {
    public final KeyboardView keyboardView;
    public final float x;

    public ResetAction(KeyboardView keyboardView, float x) {
        this.keyboardView = keyboardView;
        this.x = x;
    }

    @Override // I1.a_2
    public final Object a() {
        KeyboardView keyboardView = this.keyboardView;
        // The reset fields are set and the pressed key cleared before haptics, which fire only
        // when haptics is on.
        keyboardView.pendingReset = true;
        keyboardView.resetOffset = this.x;
        keyboardView.pressedKey = null;
        if (keyboardView.haptics) {
            keyboardView.fireHaptic();
        }
        return w1.m_2.a;
    }
}
