package com.pellario.neon.observable;

import com.pellario.neon.tasks.TaskException;

/**
 * The indexed items an adapter shows.
 */
public interface AdapterContext<T> {
    int size() throws TaskException;

    T get(int index) throws TaskException;
}
