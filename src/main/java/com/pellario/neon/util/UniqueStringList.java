package com.pellario.neon.util;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An observable list in insertion order that holds each element once; adding one that is there
 * already changes nothing. Reading it inside a running task makes the task run again after a
 * change.
 */
public class UniqueStringList<T> implements DataSource<List<T>> {
    public final List<T> items = new ArrayList<>();
    private final ObservableValue<Integer> changes = new ObservableValue<>(0);

    /** Adds the item unless it is there; returns whether it was added. */
    public boolean add(T item) {
        if (items.contains(item)) {
            return false;
        }
        items.add(item);
        changes.set(changes.peek() + 1);
        return true;
    }

    public boolean remove(T item) {
        final boolean removed = items.remove(item);
        if (removed) {
            changes.set(changes.peek() + 1);
        }
        return removed;
    }

    /** The items, without following changes. */
    public List<T> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    /** The items, following changes. */
    public List<T> getList() {
        changes.get();
        return getItems();
    }

    @Override
    public List<T> getValue() {
        return getList();
    }

    @Override
    public void addObserver(Callback observer) {
        changes.addObserver(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        changes.removeObserver(observer);
    }
}
