/*
 * Action that always returns the boxed Integer 3 and does nothing else.
 */
package app.keyboard;

import I1.Action0;

public final class FixedThreeProvider implements Action0 {
    @Override
    public final Object invoke() {
        return 3;
    }
}
