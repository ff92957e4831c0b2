/*
 * Keeps a copied snapshot of a source list and republishes it. setSource subscribes
 * SourceChangeListener, so each source change calls refresh. refresh copies the new contents and,
 * only when they differ from the old snapshot, passes the old and new lists to ListChangeListeners
 * and then calls notifyChanged. Reads register this list with ObservableTracker and are served
 * from the snapshot, so they never touch the source.
 */
package com.pellario.neon.chatformat;

import com.google.common.base.Preconditions;
import com.pellario.neon.model.adapter.base.ListBase;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ListenerList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ObservableList<T> extends ListBase implements AdapterContext, DataSource {
    private DataSource<List<T>> source;
    protected final ListenerList<ListChangeListener<T>> listeners = new ListenerList<ListChangeListener<T>>();
    private final Callback sourceListener = new SourceChangeListener(this);
    /**
     * Starts empty, so getValue, size and get work before any source is set.
     */
    private List<T> items = new ArrayList<T>();

    @Override
    public final Object getValue() throws TaskException {
        ObservableTracker.track(this);
        return Collections.unmodifiableList(items);
    }

    /**
     * Unsubscribes from any previous source before subscribing to the new one. A null source
     * throws at addObserver.
     */
    public final void setSource(DataSource<List<T>> source) {
        if (this.source != null) {
            this.source.removeObserver(this.sourceListener);
        }
        this.source = source;
        this.source.addObserver(this.sourceListener);
        this.refresh();
    }

    public final void refresh() {
        if (this.source != null) {
            // If the source can't produce a value, the TaskException is caught, the old snapshot
            // stays in place and nobody is notified.
            try {
                // The copy keeps later changes to the source's list from altering the snapshot or
                // the old list handed to listeners.
                List<T> newItems = new ArrayList(this.source.getValue());
                List<T> oldItems = this.items;
                this.items = newItems;
                // Comparison uses list equality, so a refresh with element-wise equal contents
                // notifies nobody.
                if (!oldItems.equals(this.items)) {
                    this.notifyListeners(oldItems, this.items);
                    notifyChanged();
                }
            } catch (TaskException cause) {
            }
        }
    }

    @Override
    public final int size() throws TaskException {
        ObservableTracker.track(this);
        return this.items.size();
    }

    @Override
    public final T get(int i) throws TaskException {
        ObservableTracker.track(this);
        return this.items.get(i);
    }

    private void notifyListeners(List<T> oldItems, List<T> newItems) {
        // Notify a snapshot of the registered listeners.
        List<ListChangeListener<T>> toNotify = new LinkedList<ListChangeListener<T>>();
        for (ListChangeListener<T> listener : this.listeners) {
            toNotify.add(listener);
        }
        // Listeners added or removed during a callback don't change who is called in this round.
        for (ListChangeListener<T> listener : toNotify) {
            listener.onItemsChanged(oldItems, newItems);
        }
    }

    public final void addListener(ListChangeListener<T> listener) {
        // A null listener is rejected with a NullPointerException from Preconditions.
        Preconditions.checkNotNull(listener);
        this.listeners.add(listener);
    }

    public final void removeListener(ListChangeListener<T> listener) {
        this.listeners.remove(listener);
    }
}
