/*
 * Concatenates the inner lists of a list of list sources, in order, into one read-only list. A
 * FlattenedResult task held in flattened does the concatenation. When that task signals a change,
 * FlatListChangeListener calls notifyChanged, so observers of this list hear of it. Each read
 * first registers this list with ObservableTracker and then reads the task's result.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.model.adapter.base.ListBase;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.tasks.TaskException;

import java.util.Collections;
import java.util.List;

public final class FlatList<T> extends ListBase implements AdapterContext, DataSource {
    final DataSource<List<DataSource<List<T>>>> sources;
    BackgroundTask<List<T>> flattened;
    private final Callback innerListener;

    @Override
    public final Object getValue() throws TaskException {
        ObservableTracker.track(this);
        // Wraps the task's list as unmodifiable, so callers can't change the computed result
        // through this view.
        return Collections.unmodifiableList(this.flattened.get());
    }

    public FlatList(final DataSource<List<DataSource<List<T>>>> sources) {
        this.flattened = new FlattenedResult(this);
        this.innerListener = new FlatListChangeListener(this);
        this.sources = sources;
        // This subscription is what links changes in the task to this list's own observers.
        this.flattened.addObserver(this.innerListener);
    }

    @Override
    public final int size() throws TaskException {
        ObservableTracker.track(this);
        return this.flattened.get().size();
    }

    @Override
    public final T get(final int i) throws TaskException {
        ObservableTracker.track(this);
        return this.flattened.get().get(i);
    }
}
