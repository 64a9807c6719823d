package keyboard;

import android.graphics.RectF;

public final class KindRegion {
    public final KeyAction kind;
    public boolean pinned;
    public final RectF r;

    public KindRegion(KeyAction keyAction) {
        J1.j_2.e(keyAction, "kind");
        this.kind = keyAction;
        // r starts empty and is filled in place; pinned starts false.
        this.r = new RectF();
    }
}
