package com.pellario.neon.chatformat;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a source list, sorted by {@link #compare}; sorted again whenever the source changes.
 */
public abstract class ItemComparatorBase<T> extends LazyList<T> {
    private final DataSource<List<T>> source;

    public ItemComparatorBase(DataSource<List<T>> source) {
        this.source = source;
    }

    /** Negative, zero or positive as the first item goes before, with or after the second. */
    public abstract int compare(Object first, Object second) throws TaskException;

    @Override
    protected List<T> compute() throws TaskException {
        List<T> items = new ArrayList<>(source.get());
        // Insertion sort, since compare may throw a checked exception; equal items keep their order.
        for (int i = 1; i < items.size(); i++) {
            T item = items.get(i);
            int j = i - 1;
            while (j >= 0 && compare(items.get(j), item) > 0) {
                items.set(j + 1, items.get(j));
                j--;
            }
            items.set(j + 1, item);
        }
        return items;
    }
}
