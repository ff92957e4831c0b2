package com.pellario.neon.tasks;

import com.pellario.neon.reactive.DataSource;

import java.util.List;

/**
 * The observable result of a query: a list that may still be loading. While isPending() it holds
 * what has been loaded so far; a read that fails throws TaskException.
 */
public interface TaskResult<T> extends DataSource<List<T>> {
    boolean isPending() throws TaskException;

    default List<T> getResult() throws TaskException {
        return getValue();
    }

    default T get(int index) throws TaskException {
        return getValue().get(index);
    }

    default int size() throws TaskException {
        return getValue().size();
    }

    default boolean isEmpty() throws TaskException {
        return getValue().isEmpty();
    }

    /**
     * True when reading the result fails.
     */
    default boolean isFailed() {
        try {
            getValue();
            return false;
        } catch (TaskException e) {
            return true;
        }
    }

    default boolean hasError() {
        return isFailed();
    }

    default boolean isError() {
        return isFailed();
    }

    /**
     * Loaded completely, without error.
     */
    default boolean isSuccess() throws TaskException {
        return !isPending() && !isFailed();
    }

    default boolean isAvailable() throws TaskException {
        return isSuccess();
    }
}
