package com.pellario.neon.util;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that can be set and observed. get() inside a running task makes the task run again
 * after set() changes the value; peek() reads it without that.
 */
public class ObservableValue<T> implements DataSource<T> {
    private final List<Callback> observers = new CopyOnWriteArrayList<Callback>();
    private volatile T value;

    public ObservableValue(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        ObservableTracker.track(this);
        return value;
    }

    @Override
    public T getValue() {
        return get();
    }

    public T peek() {
        return value;
    }

    /**
     * Observers are told only when the new value differs (by equals) from the old one.
     */
    public void set(T newValue) {
        T oldValue = value;
        value = newValue;
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            for (Callback observer : observers) {
                observer.onChanged();
            }
        }
    }

    /**
     * The name several callers use for {@link #set}; a subclass that overrides it (a clamped
     * value) sees those callers' values.
     */
    public void setValue(T newValue) {
        set(newValue);
    }

    @Override
    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
