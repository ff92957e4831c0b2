package com.pellario.neon.chatformat;

import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

/**
 * A list built by {@link #compute()} from other lists, and built again when they change.
 */
public abstract class ItemListLoader<T> extends BackgroundTask<List<T>> implements TaskResult<T> {

    /** True while the lists it is built from are not all there yet. */
    @Override
    public boolean isPending() throws TaskException {
        return false;
    }

    /** False when the list must be built again on every read. */
    public boolean shouldCache() {
        return true;
    }

    @Override
    public List<T> get() throws TaskException {
        if (!shouldCache()) {
            invalidate();
        }
        return super.get();
    }
}
