/*
 * Provides the body of a DisposableEffect. It registers an observer, built from the Context and
 * the theme state, on the owner through a() and returns an object holding both.
 */
package app.settings;

import L.d0_2;

import android.content.Context;

public final class LifecycleObserverEffect implements I1.c_2 {
    public final androidx.lifecycle.t_2 $this_LifecycleObserver;
    public final Context $c;
    public final d0_2 $systemThemeState;

    public LifecycleObserverEffect(androidx.lifecycle.t_2 owner, Context c, d0_2 systemThemeState) {
        this.$this_LifecycleObserver = owner;
        this.$c = c;
        this.$systemThemeState = systemThemeState;
    }

    /**
     * Adds an observer built from the context and state to the owner's lifecycle.
     * @return the effect result built from the owner and that observer.
     */
    @Override
    public final Object l(Object e) {
        L.J_2 effectScope = (L.J_2) e;
        J1.j_2.e(effectScope, "$this$DisposableEffect");
        // A new observer is created on every call, so each run of the effect registers its own
        // instance.
        b.g_2 observer = new b.g_2(this.$c, 1, this.$systemThemeState);
        androidx.lifecycle.t_2 owner = this.$this_LifecycleObserver;
        owner.a().a(observer);
        // The returned object keeps references to the owner and to this exact observer instance.
        return new l.K_2(owner, 5, observer);
    }
}
