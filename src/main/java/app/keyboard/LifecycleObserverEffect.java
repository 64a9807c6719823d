/*
 * DisposableEffect body that ties a LifecycleStateObserver to a lifecycle owner. Each time the
 * effect starts, it builds an observer from the context and a shared MutableState, adds it to the
 * owner's lifecycle, and returns a CleanupAction that holds the same owner and observer.
 */
package app.keyboard;

import L.DisposableEffectScope;
import L.MutableState;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import I1.Callback1;

import J1.Intrinsics;

import b.LifecycleStateObserver;

import l.CleanupAction;

public final class LifecycleObserverEffect implements Callback1 {
    public final LifecycleOwner owner;
    public final Context context;
    public final MutableState stateHolder;

    public LifecycleObserverEffect(LifecycleOwner owner, Context context, MutableState stateHolder) {
        this.owner = owner;
        this.context = context;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object scope) {
        Intrinsics.checkNotNullParameter((DisposableEffectScope) scope, "$this$DisposableEffect");
        // A fresh observer is built on every effect run, and the returned cleanup must reference
        // this exact instance to remove it.
        LifecycleStateObserver observer = new LifecycleStateObserver(context, 1, stateHolder);
        LifecycleOwner owner = this.owner;
        owner.getLifecycle().addObserver(observer);
        // Removes the observer again when the effect is disposed
        return new CleanupAction(owner, 7, observer);
    }
}
