package com.pellario.neon.observable;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.reactive.DataSource;

import java.util.Collections;
import java.util.Set;

/**
 * Observes the values that a task read in its last run and tells the task when one changes:
 * straight away, or (for tasks that touch views) in a single post to the main thread however many
 * values change before it runs.
 */
public final class DependencyWatcher implements Callback, Runnable {
    private Handler mainHandler;
    private final Runnable onChange;
    private final boolean onMainThread;
    private Set<DataSource> sources = Collections.emptySet();
    private boolean posted;

    public DependencyWatcher(Runnable onChange, boolean onMainThread) {
        this.onChange = onChange;
        this.onMainThread = onMainThread;
    }

    public void watch(Set<DataSource> newSources) {
        Set<DataSource> oldSources;
        synchronized (this) {
            oldSources = sources;
            sources = newSources;
        }
        for (DataSource source : oldSources) {
            if (!newSources.contains(source)) {
                source.removeObserver(this);
            }
        }
        for (DataSource source : newSources) {
            if (!oldSources.contains(source)) {
                source.addObserver(this);
            }
        }
    }

    public void clear() {
        watch(Collections.<DataSource>emptySet());
    }

    @Override
    public void onChanged() {
        if (!onMainThread) {
            onChange.run();
            return;
        }
        synchronized (this) {
            if (posted) {
                return;
            }
            posted = true;
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(this);
    }

    @Override
    public void run() {
        synchronized (this) {
            posted = false;
        }
        onChange.run();
    }
}
