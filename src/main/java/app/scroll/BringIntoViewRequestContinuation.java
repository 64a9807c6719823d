/*
 * Suspending body run inside `coroutineScope` by `BringIntoViewModifierNode.bringIntoView`.
 * `create` copies the captured node, coordinates, rectangle provider and `Feedback` into a fresh
 * instance and stores the scope. `invokeSuspend` then launches two child coroutines in that scope:
 * one with the node, coordinates and provider, and one with the node and the `Feedback`. Because
 * both are children of the surrounding scope, the outer call finishes only after both complete.
 */
package app.scroll;

import async.Continuation;

import continuations.SuspendLambda;

import core.Unit;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;

import feedback.Feedback;

import functions.Function2;
import functions.ValueProvider;

import geometry.ArraysKt;

import jvm.Lambda;

import node.LayoutCoordinates;

public final class BringIntoViewRequestContinuation extends SuspendLambda implements Function2 {
    public final BringIntoViewModifierNode owner;
    public final LayoutCoordinates scope;
    /**
     * Holds the rectangle provider passed in as a `ValueProvider`, stored as a `Lambda`.
     */
    public final Lambda continuation;
    public final Feedback callback;
    /**
     * Scope passed to `create`, so `invokeSuspend` can launch children into it. It is null on
     * instances that were not made by `create`.
     */
    public Object scopeValue;

    public BringIntoViewRequestContinuation(BringIntoViewModifierNode bringIntoViewModifierNode, LayoutCoordinates layoutCoordinates, ValueProvider valueProvider, Feedback feedback, Continuation continuation) {
        super(2, continuation);
        owner = bringIntoViewModifierNode;
        scope = layoutCoordinates;
        this.continuation = (Lambda) valueProvider;
        callback = feedback;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        BringIntoViewModifierNode bringIntoViewModifierNode = owner;
        LayoutCoordinates layoutCoordinates = scope;
        Lambda lambda = this.continuation;
        BringIntoViewRequestContinuation bringIntoViewRequestContinuation = new BringIntoViewRequestContinuation(bringIntoViewModifierNode, layoutCoordinates, (ValueProvider) lambda, callback, continuation);
        bringIntoViewRequestContinuation.scopeValue = obj;
        return bringIntoViewRequestContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call builds a fresh instance through `create`, so the constructed instance itself
        // is never run and its `scopeValue` stays unset.
        return ((BringIntoViewRequestContinuation) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, so neither child is launched after an
        // error.
        ArraysKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
        LayoutCoordinates layoutCoordinates = scope;
        Lambda lambda = this.continuation;
        BringIntoViewModifierNode bringIntoViewModifierNode = owner;
        // The two launches are independent and may run concurrently; this first job is not kept.
        BuildersKt.launch(coroutineScope, null, 0, new BringIntoViewBlock(bringIntoViewModifierNode, layoutCoordinates, (ValueProvider) lambda, null), 3);
        Feedback feedback = callback;
        // The second launch's job is what this body returns.
        return BuildersKt.launch(coroutineScope, null, 0, new BringIntoViewCallbackBlock(bringIntoViewModifierNode, feedback, null), 3);
    }
}
