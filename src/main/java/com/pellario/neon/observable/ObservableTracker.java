package com.pellario.neon.observable;

import com.pellario.neon.reactive.DataSource;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which observable values a task reads while it runs, so that the task can observe them.
 * Tracking frames nest per thread: a task that reads another task's value records only that task.
 */
public final class ObservableTracker {
    private static final ThreadLocal<ArrayDeque<Set<DataSource>>> frames = new ThreadLocal<ArrayDeque<Set<DataSource>>>() {
        @Override
        protected ArrayDeque<Set<DataSource>> initialValue() {
            return new ArrayDeque<Set<DataSource>>();
        }
    };

    private ObservableTracker() {
    }

    public static void track(DataSource source) {
        Set<DataSource> frame = frames.get().peek();
        if (frame != null) {
            frame.add(source);
        }
    }

    public static void startTracking() {
        frames.get().push(new LinkedHashSet<DataSource>());
    }

    public static Set<DataSource> stopTracking() {
        return frames.get().pop();
    }
}
