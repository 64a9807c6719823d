package keyboard;

public final class DispatchAction implements I1.a_2 {
    public final int mode;
    public final Object mValue;
    public final Object argument;

    public DispatchAction(Object obj, int mode, Object argument) {
        this.mode = mode;
        this.mValue = obj;
        this.argument = argument;
    }

    @Override // I1.a_2
    public final Object a() {
        // Modes 0 and 1 both show accents for the region passed in. Other modes pass the
        // argument's field d to mValue. w1.m_2.a is always returned.
        switch (this.mode) {
            case 0:
                ((KeyboardView) this.mValue).showAccents((KindRegion) this.argument);
                return w1.m_2.a;
            case 1:
                ((KeyboardView) this.mValue).showAccents((KindRegion) this.argument);
                return w1.m_2.a;
            default:
                String text = ((v1.k_2) this.argument).d;
                ((I1.c_2) this.mValue).l(text);
                return w1.m_2.a;
        }
    }
}
