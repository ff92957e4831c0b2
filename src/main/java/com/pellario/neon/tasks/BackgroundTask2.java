package com.pellario.neon.tasks;

import com.pellario.neon.Logger;
import com.pellario.neon.observable.DependencyWatcher;
import com.pellario.neon.observable.ObservableTracker;

/**
 * A task that keeps something up to date: start() runs execute() and, until stop(), runs it again
 * on the main thread whenever a value it read changes. A TaskException ends a run early; the task
 * still waits for the values read before it.
 */
public abstract class BackgroundTask2 {
    public boolean running;
    private final DependencyWatcher dependencies = new DependencyWatcher(new Runnable() {
        @Override
        public void run() {
            if (running) {
                runNow();
            }
        }
    }, true);

    public BackgroundTask2() {
    }

    protected BackgroundTask2(byte unused) {
        this();
    }

    protected abstract void execute() throws TaskException;

    public void start() {
        running = true;
        runNow();
    }

    public void stop() {
        running = false;
        dependencies.clear();
    }

    public final void activate() {
        start();
    }

    public final void resume() {
        start();
    }

    public final void deactivate() {
        stop();
    }

    public final void pause() {
        stop();
    }

    public final void dispose() {
        stop();
    }

    private void runNow() {
        ObservableTracker.startTracking();
        try {
            execute();
        } catch (TaskException e) {
            Logger.debug("%s waits: %s", getClass().getSimpleName(), e.getMessage());
        } finally {
            if (running) {
                dependencies.watch(ObservableTracker.stopTracking());
            } else {
                ObservableTracker.stopTracking();
            }
        }
    }
}
