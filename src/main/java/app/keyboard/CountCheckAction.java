/*
 * Runs a counter-gated action. While the counter reports fewer than two, invoking it launches a
 * CounterIncrementJob in the given coroutine scope. Once the count reaches two, it calls the
 * fallback action instead.
 */
package app.keyboard;

import u.Counter;

import X1.CoroutineScope;

import I1.Action0;

import S1.BuildersKt;

import w1.Unit;

public final class CountCheckAction implements Action0 {
    public final Counter counter;
    public final CoroutineScope scope;
    public final Action0 fallbackAction;

    public CountCheckAction(Counter counter, CoroutineScope scope, Action0 fallbackAction) {
        this.counter = counter;
        this.scope = scope;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public final Object invoke() {
        Counter counter = this.counter;
        // For example, a count of 1 launches the job, while a count of 2 or more runs
        // fallbackAction.
        if (counter.count() < 2) {
            CounterIncrementJob job = new CounterIncrementJob(counter, null);
            BuildersKt.launch(scope, null, 0, job, 3);
        } else {
            fallbackAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
