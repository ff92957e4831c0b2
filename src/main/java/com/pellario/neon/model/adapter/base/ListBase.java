package com.pellario.neon.model.adapter.base;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.tasks.TaskException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the observable lists that adapters show: indexed reads, and observers that
 * notifyChanged() tells of a change.
 */
public abstract class ListBase<T> {
    private final List<Callback> observers = new CopyOnWriteArrayList<Callback>();

    public abstract int size() throws TaskException;

    public abstract T get(int index) throws TaskException;

    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    public void notifyChanged() {
        for (Callback observer : observers) {
            observer.onChanged();
        }
    }
}
