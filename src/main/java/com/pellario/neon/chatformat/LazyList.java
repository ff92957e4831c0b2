/*
 * Base for lists whose content comes from a subclass's compute method, run and held by a
 * ComputedResult task. Reads register this list with ObservableTracker and return the task's
 * result. When the task signals a change, OwnerChangeListener calls notifyChanged on this list.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.model.adapter.base.ListBase;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

public abstract class LazyList<Output> extends ListBase implements AdapterContext, DataSource {
    public BackgroundTask<List<Output>> result;
    private final Callback sourceListener;

    @Override
    public final Object getValue() throws TaskException {
        return this.getList();
    }

    public LazyList() {
        this.result = new ComputedResult(this);
        this.sourceListener = new OwnerChangeListener(this);
        this.result.keepAlive = true;
        this.result.addObserver(this.sourceListener);
    }

    @Override
    public final int size() throws TaskException {
        ObservableTracker.track(this);
        return this.result.get().size();
    }

    @Override
    public final Output get(int i) throws TaskException {
        ObservableTracker.track(this);
        return this.result.get().get(i);
    }

    public final List<Output> getList() throws TaskException {
        ObservableTracker.track(this);
        return this.result.get();
    }

    /**
     * Unsubscribes this list from the task and then disposes the task. Afterwards result still
     * refers to the disposed task, and this list no longer hears of its changes.
     */
    public void refresh() {
        this.result.removeObserver(this.sourceListener);
        this.result.dispose();
    }

    protected abstract List<Output> compute() throws TaskException;
}
