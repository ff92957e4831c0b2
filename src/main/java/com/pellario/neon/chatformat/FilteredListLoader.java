/*
 * Builds the sublist of a source list that the subclass's accept test lets through, keeping source
 * order; ItemListLoader's get runs compute and keeps the result unless shouldCache returns false.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a source list that {@link #accept} lets through, in source order.
 */
public abstract class FilteredListLoader<T> extends ItemListLoader<T> {
    private final DataSource<List<T>> source;

    public FilteredListLoader(DataSource<List<T>> source) {
        this.source = source;
    }

    /**
     * A TaskException thrown here stops compute, so no partial list is returned.
     */
    protected abstract boolean accept(T item) throws TaskException;

    @Override
    protected List<T> compute() throws TaskException {
        // A new list on each compute, so callers never share the source's list.
        List<T> items = new ArrayList<>();
        for (T item : source.get()) {
            if (accept(item)) {
                items.add(item);
            }
        }
        return items;
    }
}
