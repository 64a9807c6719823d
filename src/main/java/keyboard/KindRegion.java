package keyboard;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public final class KindRegion {
    public final KeyKind kind;
    public boolean pinned;
    public final RectF bounds;

    public KindRegion(KeyKind keyAction) {
        Intrinsics.checkNotNullParameter(keyAction, "kind");
        this.kind = keyAction;
        // bounds starts empty and is filled in place; pinned starts false.
        this.bounds = new RectF();
    }
}
