/*
 * Continuation state for a suspending call made through `RequestFunction`. On resumption,
 * `invokeSuspend` stores the result, marks the label, and calls the function again with this
 * continuation so it can continue from where it left off.
 */
package app.scroll;

import continuations.ContinuationImpl;

import geometry.GeometryRect;

public final class BringIntoViewContinuation extends ContinuationImpl {
    public final RequestFunction responder;
    /**
     * The top bit is set on resumption, so the called function can tell a fresh call from a
     * resumed one.
     */
    public int label;
    public int size;
    public int index;
    public Object result;
    public Object[] states;
    public GeometryRect rect;

    public BringIntoViewContinuation(RequestFunction request, ContinuationImpl continuation) {
        super(continuation);
        responder = request;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Flags the call below as a resumption of this continuation.
        label |= Integer.MIN_VALUE;
        return responder.invoke(null, this);
    }
}
