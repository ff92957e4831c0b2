/*
 * Lazy list that keeps the items of a source list, in source order, for which the subclass's
 * accept method returns true.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteredList<T> extends LazyList<T> {
    private final DataSource<List<T>> source;

    public FilteredList(final DataSource<List<T>> source) {
        this.source = source;
    }

    @Override
    protected List<T> compute() throws TaskException {
        // Runs as the list's background computation. An empty source gives an empty result. An
        // exception from getValue or accept leaves the method, so no partial list is returned.
        final List<T> unfiltered = this.source.getValue();
        final ArrayList<T> result = new ArrayList<T>();
        for (final T t : unfiltered) {
            if (this.accept(t)) {
                result.add(t);
            }
        }
        return result;
    }

    protected abstract boolean accept(T item) throws TaskException;
}
