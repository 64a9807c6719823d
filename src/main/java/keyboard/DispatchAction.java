package keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchAction implements Function0 {
    public final int mode;
    public final Object mValue;
    public final Object argument;

    public DispatchAction(Object obj, int mode, Object argument) {
        this.mode = mode;
        this.mValue = obj;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 both show accents for the region passed in. Other modes pass the
        // argument, a string, to mValue. Unit is always returned.
        switch (this.mode) {
            case 0:
                ((KeyboardView) this.mValue).showAccents((KindRegion) this.argument);
                return Unit.INSTANCE;
            case 1:
                ((KeyboardView) this.mValue).showAccents((KindRegion) this.argument);
                return Unit.INSTANCE;
            default:
                String text = (String) this.argument;
                ((Function1) this.mValue).invoke(text);
                return Unit.INSTANCE;
        }
    }
}
