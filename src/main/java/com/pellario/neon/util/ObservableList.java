/*
 * Keeps its items under the object's own lock and calls the observers only after that lock is
 * released. Reads copy or index the items inside the lock. Each change edits them inside it and
 * then notifies, except removing an absent item or clearing an empty list.
 */
package com.pellario.neon.util;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that can be changed and observed: every change tells the observers, and every read inside
 * a running task makes the task run again after the next change.
 */
public class ObservableList<T> implements DataSource<List<T>> {
    /**
     * Copy-on-write, so an observer may add or remove observers while being told without breaking
     * the loop.
     */
    private final List<Callback> observers = new CopyOnWriteArrayList<Callback>();
    private final List<T> items = new ArrayList<T>();

    @Override
    public List<T> getValue() {
        return getAll();
    }

    /**
     * A copy, so that callers may iterate it while the list changes.
     */
    public synchronized List<T> getAll() {
        ObservableTracker.track(this);
        return new ArrayList<T>(items);
    }

    public synchronized T get(int index) {
        ObservableTracker.track(this);
        return items.get(index);
    }

    public synchronized int size() {
        ObservableTracker.track(this);
        return items.size();
    }

    /**
     * Both go through size(), so they register the read too.
     */
    public int itemCount() {
        return size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public void add(T item) {
        synchronized (this) {
            items.add(item);
        }
        // Outside the lock, so observers run without holding it and other threads can read the
        // list meanwhile.
        notifyObservers();
    }

    public void set(int index, T item) {
        synchronized (this) {
            items.set(index, item);
        }
        notifyObservers();
    }

    public boolean remove(T item) {
        boolean removed;
        synchronized (this) {
            removed = items.remove(item);
        }
        if (removed) {
            notifyObservers();
        }
        return removed;
    }

    public void clear() {
        synchronized (this) {
            // Clearing an empty list changes nothing, so no observer is told.
            if (items.isEmpty()) {
                return;
            }
            items.clear();
        }
        notifyObservers();
    }

    private void notifyObservers() {
        for (Callback observer : observers) {
            observer.onChanged();
        }
    }

    @Override
    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }
}
