package com.pellario.neon.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners, each once, that may be added and removed while they are being told.
 */
public class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        listeners.addIfAbsent(listener);
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    /** A snapshot to iterate over. */
    public List<T> getAll() {
        return new ArrayList<>(listeners);
    }

    /** Iterates over the listeners registered when it starts. */
    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
