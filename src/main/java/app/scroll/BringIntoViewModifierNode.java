/*
 * Node that answers bring-into-view requests and becomes ready once it has been placed. `onPlaced`
 * sets `pendingRequest`. `computeRequestBounds` turns a rectangle from a provider into this node's
 * coordinates, but only while the node is attached and placed. `bringIntoView` runs a
 * `BringIntoViewRequestContinuation` inside a coroutine scope, and it returns either the suspended
 * marker or `Unit`.
 */
package app.scroll;

import common.Diagnostics;

import continuations.ContinuationImpl;

import core.Unit;

import coroutines.BuildersKt;

import emoji.EmojiRepository;

import feedback.Feedback;

import functions.ValueProvider;

import geometry.GeometryRect;

import gestures.BringIntoViewRequester;

import intrinsics.CoroutineSingletons;

import keys.SpecialKey;

import node.LayoutCoordinates;
import node.LayoutNodeKt;
import node.OnPlacedModifier;
import node.TraversableNode;

import ui.Node;

public final class BringIntoViewModifierNode extends Node implements BringIntoViewResponder, OnPlacedModifier, TraversableNode {
    /**
     * Shared traversal key returned by `getKey`, so every node of this type reports the same key.
     */
    public static final EmojiRepository KEY = new EmojiRepository(22);
    public BringIntoViewRequester requester;
    /**
     * Set by `onPlaced`; `computeRequestBounds` returns null until this is true.
     */
    public boolean pendingRequest;

    /**
     * Returns null when the node is not attached, not yet placed, the source's tail is detached,
     * or the provider yields null. Otherwise it shifts the rectangle by the source's top-left
     * corner within this node. For example, rect (0,0,10,10) with the source box at (5,20) gives
     * (5,20,15,30).
     */
    public static final GeometryRect computeRequestBounds(BringIntoViewModifierNode node, LayoutCoordinates src, ValueProvider continuation) {
        GeometryRect geometryRect = null;
        if (!node.isAttached || !node.pendingRequest) {
            return null;
        }
        LayoutCoordinates coordinates = LayoutNodeKt.requireCoordinates(node);
        // A detached source has no valid coordinates, so no bounds are computed for it.
        if (!src.getTail().isAttached) {
            src = null;
        }
        if (src != null) {
            GeometryRect rect = (GeometryRect) continuation.get();
            if (rect != null) {
                // Only the top-left corner of the source's bounding box is used. The rectangle
                // keeps its own size and is shifted, not clipped.
                GeometryRect rect2 = coordinates.localBoundingBoxOf(src, false);
                long j = Diagnostics.offset(rect2.left, rect2.top);
                geometryRect = rect.translate(j);
            }
        }
        return geometryRect;
    }

    @Override
    public final void onPlaced(SpecialKey specialKey) {
        this.pendingRequest = true;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates layoutCoordinates, ValueProvider valueProvider, ContinuationImpl continuation) {
        LayoutCoordinates layoutCoordinates2 = layoutCoordinates;
        ValueProvider valueProvider2 = valueProvider;
        Feedback feedback = new Feedback(this, layoutCoordinates2, valueProvider2);
        // `coroutineScope` returns only after all coroutines launched inside it finish, so this
        // call covers the whole request.
        Object obj = BuildersKt.coroutineScope(new BringIntoViewRequestContinuation(this, layoutCoordinates2, valueProvider2, feedback, null), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspended result is passed straight up so the caller suspends too; any other result
        // means the work has finished, and `Unit` is returned.
        if (obj == coroutineSingletons) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getKey() {
        return KEY;
    }

    @Override
    public final boolean isEnabled() {
        // Reports false unconditionally, whatever the state of the node.
        return false;
    }
}
