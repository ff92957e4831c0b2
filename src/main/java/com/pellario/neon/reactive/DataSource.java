package com.pellario.neon.reactive;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.tasks.TaskException;

/**
 * A value that can be read and observed. Reading it inside a running task makes the task run
 * again when the value changes.
 */
public interface DataSource<T> {
    T getValue() throws TaskException;

    void addObserver(Callback observer);

    void removeObserver(Callback observer);

    default T get() throws TaskException {
        return getValue();
    }
}
