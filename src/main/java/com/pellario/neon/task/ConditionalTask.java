/*
 * Retries work until it succeeds, driven by the observables it reads. runNow tracks each
 * DataSource read during attempt(), and after a failed attempt the DependencyWatcher reruns it
 * when one of them changes. The running flag is the shared switch, and stop() drops the watch. The
 * lifecycle aliases map onto start or stop, and every static entry point goes through schedule.
 */
package com.pellario.neon.task;

import com.pellario.neon.Logger;
import com.pellario.neon.observable.DependencyWatcher;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

/**
 * Runs attempt() now and, while it returns false or throws a TaskException, again on the main
 * thread each time a value that it read changes. Once it returns true the task stops.
 */
public abstract class ConditionalTask implements Task {
    public boolean running;
    private final DependencyWatcher dependencies = new DependencyWatcher(new Runnable() {
        @Override
        public void run() {
            // A change that arrives after stop() is ignored.
            if (running) {
                runNow();
            }
        }
    }, true);

    protected abstract boolean attempt() throws TaskException;

    /**
     * Starts the task; true when it is already done.
     */
    @Override
    public boolean execute() {
        start();
        // True when the first attempt already finished the task, because runNow then cleared
        // running; false means it now waits for changes.
        return !running;
    }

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

    public final void invalidate() {
        start();
    }

    public final void deactivate() {
        stop();
    }

    public final void cancel() {
        stop();
    }

    public final void dispose() {
        stop();
    }

    private void runNow() {
        // done stays false when attempt() throws, so a TaskException counts as not done.
        boolean done = false;
        ObservableTracker.startTracking();
        try {
            done = attempt();
        } catch (TaskException e) {
            Logger.debug("%s waits: %s", getClass().getSimpleName(), e.getMessage());
        } finally {
            // Each failed attempt replaces the watched set with what it read. On success, or after
            // stop() during attempt(), tracking must still be stopped to balance startTracking().
            if (running && !done) {
                dependencies.watch(ObservableTracker.stopTracking());
            } else {
                ObservableTracker.stopTracking();
                running = false;
                dependencies.clear();
            }
        }
    }

    /**
     * Starts the task and returns it; it keeps trying until it is done.
     */
    public static ConditionalTask schedule(final Task task) {
        ConditionalTask conditional;
        // An existing ConditionalTask is started as it is rather than wrapped.
        if (task instanceof ConditionalTask) {
            conditional = (ConditionalTask) task;
        } else {
            // Any other Task is wrapped, and its execute() result becomes the done flag.
            conditional = new ConditionalTask() {
                @Override
                protected boolean attempt() throws TaskException {
                    return task.execute();
                }
            };
        }
        conditional.start();
        return conditional;
    }

    public static ConditionalTask submit(Task task) {
        return schedule(task);
    }

    public static ConditionalTask run(Task task) {
        return schedule(task);
    }

    public static ConditionalTask execute(Task task) {
        return schedule(task);
    }

    public static ConditionalTask launch(Task task) {
        return schedule(task);
    }

    public static ConditionalTask post(Task task) {
        return schedule(task);
    }

    public static ConditionalTask runTask(Task task) {
        return schedule(task);
    }

    public static ConditionalTask runWhenReady(Task task) {
        return schedule(task);
    }

    public static ConditionalTask start(Task task) {
        return schedule(task);
    }
}
