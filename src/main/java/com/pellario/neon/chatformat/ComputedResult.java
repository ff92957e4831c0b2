/*
 * Background task whose computation delegates to the owning LazyList's compute method, so subclass
 * list logic runs as this task's work.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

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
