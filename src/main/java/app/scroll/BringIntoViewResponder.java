/*
 * A single method accepts the coordinates to reveal, a provider of the rectangle within them, and
 * a continuation for implementations that suspend.
 */
package app.scroll;

import continuations.ContinuationImpl;

import functions.ValueProvider;

import node.LayoutCoordinates;

public interface BringIntoViewResponder {
    Object bringIntoView(LayoutCoordinates layoutCoordinates, ValueProvider valueProvider, ContinuationImpl continuation);
}
