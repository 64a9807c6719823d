/*
 * Bring-into-view responder backed by the platform `View`. It maps the requested rectangle to root
 * coordinates and asks the view to show it on screen, returning at once without suspending.
 */
package app.scroll;

import android.graphics.Rect;
import android.view.View;

import continuations.ContinuationImpl;

import core.Unit;

import functions.ValueProvider;

import geometry.GeometryRect;

import node.DelegatableNode;
import node.LayoutCoordinates;
import node.LayoutNodeKt;

public final class LayoutBringIntoView implements BringIntoViewResponder {
    public final DelegatableNode coordinates;

    public LayoutBringIntoView(DelegatableNode coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates layoutCoordinates, ValueProvider valueProvider, ContinuationImpl continuation) {
        View view = LayoutNodeKt.requireView(coordinates);
        // `localToRoot(0L)` gives the root position of the coordinates' origin, which becomes the
        // offset applied to the rectangle.
        long position = layoutCoordinates.localToRoot(0L);
        GeometryRect geometryRect = (GeometryRect) valueProvider.get();
        GeometryRect geometryRect2 = null;
        if (geometryRect != null) {
            // The rectangle is shifted, not resized. For example, (1.7,2.2,10.9,20.5) at root
            // offset (100,50) becomes (101.7,52.2,110.9,70.5).
            geometryRect2 = geometryRect.translate(position);
        }
        // When the provider returns null, the view is not asked to scroll.
        if (geometryRect2 != null) {
            // The int casts truncate toward zero, so the example above becomes
            // Rect(101,52,110,70). Passing false requests a non-immediate scroll.
            view.requestRectangleOnScreen(new Rect((int) geometryRect2.left, (int) geometryRect2.top, (int) geometryRect2.right, (int) geometryRect2.bottom), false);
        }
        return Unit.INSTANCE;
    }
}
