package com.pellario.neon.chatformat;

import com.pellario.neon.observable.BackgroundTask;
import com.pellario.neon.observable.TaskException;

/**
 * Background task whose value is whatever the owning LazyList computes.
 */
final class ComputedResult extends BackgroundTask {
    final LazyList owner;

    ComputedResult(final LazyList owner) {
        this.owner = owner;
    }

    @Override
    protected final Object compute() throws TaskException {
        return this.owner.compute();
    }
}
