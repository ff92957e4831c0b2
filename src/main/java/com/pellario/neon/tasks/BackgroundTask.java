package com.pellario.neon.tasks;

import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.DependencyWatcher;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.reactive.ValueNotReadyException;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value computed by compute() from other observable values. get() computes it on first use and
 * keeps it; when a value read by compute() changes, it is marked stale and its own observers are
 * told, so the next get() computes it again. A TaskException thrown by compute() is kept the same
 * way and thrown by get() until then. Unless keepAlive is set, losing its last observer drops the
 * value.
 */
public abstract class BackgroundTask<T> implements DataSource<T> {
    public boolean keepAlive;
    private final List<Callback> observers = new CopyOnWriteArrayList<Callback>();
    private final DependencyWatcher dependencies = new DependencyWatcher(new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    }, false);
    private boolean valid;
    private boolean computing;
    private T value;
    private TaskException error;

    public BackgroundTask() {
    }

    protected BackgroundTask(byte unused) {
        this();
    }

    protected abstract T compute() throws TaskException;

    @Override
    public T get() throws TaskException {
        ObservableTracker.track(this);
        synchronized (this) {
            if (!valid) {
                recompute();
            }
            if (error != null) {
                throw error;
            }
            return value;
        }
    }

    @Override
    public final T getValue() throws TaskException {
        return get();
    }

    public final T getResult() throws TaskException {
        return get();
    }

    private void recompute() {
        if (computing) {
            // Read again from inside its own compute(): there is no value to give yet.
            throw new ValueNotReadyException();
        }
        computing = true;
        T newValue = null;
        TaskException newError = null;
        ObservableTracker.startTracking();
        try {
            newValue = compute();
        } catch (TaskException e) {
            newError = e;
        } finally {
            Set<DataSource> read = ObservableTracker.stopTracking();
            computing = false;
            dependencies.watch(read);
        }
        value = newValue;
        error = newError;
        valid = true;
    }

    /**
     * The value, without making a running task observe it.
     */
    public final T peek() throws TaskException {
        ObservableTracker.startTracking();
        try {
            return get();
        } finally {
            ObservableTracker.stopTracking();
        }
    }

    /**
     * Stops following the values it was computed from, and keeps the value it has.
     */
    public void pause() {
        dependencies.clear();
    }

    public final void cancel() {
        dispose();
    }

    /**
     * Marks the value stale and tells the observers, who read it again.
     */
    public void invalidate() {
        synchronized (this) {
            if (!valid) {
                return;
            }
            valid = false;
        }
        for (Callback observer : observers) {
            observer.onChanged();
        }
    }

    /**
     * Drops the value and stops observing what it was computed from.
     */
    public void dispose() {
        synchronized (this) {
            valid = false;
            value = null;
            error = null;
        }
        dependencies.clear();
    }

    @Override
    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        observers.remove(observer);
        if (observers.isEmpty() && !keepAlive) {
            dispose();
        }
    }
}
