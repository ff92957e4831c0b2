package com.pellario.neon.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list in insertion order that holds each element once; adding one that is there already
 * changes nothing.
 */
public class UniqueStringList<T> extends ArrayList<T> {

    @Override
    public boolean add(T item) {
        return !contains(item) && super.add(item);
    }

    @Override
    public void add(int index, T item) {
        if (!contains(item)) {
            super.add(index, item);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean changed = false;
        for (T item : items) {
            changed |= add(item);
        }
        return changed;
    }
}
