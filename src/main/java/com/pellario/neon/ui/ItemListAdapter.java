package com.pellario.neon.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellario.neon.observable.DependencyWatcher;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list adapter over an observed list. While a list view shows it, it follows the list, and it
 * binds its rows again when anything a row read while binding changes. Subclasses make a row in
 * createView and fill it in bindView; getKey gives an item's stable id.
 */
public abstract class ItemListAdapter<T, K> extends BaseAdapter {
    private final DataSource<List<T>> source;
    private List<T> items = Collections.emptyList();
    private int observers;
    private final Set<DataSource> rowSources = new HashSet<DataSource>();
    private final DependencyWatcher rowWatcher = new DependencyWatcher(new Runnable() {
        @Override
        public void run() {
            rowSources.clear();
            notifyDataSetChanged();
        }
    }, true);
    private final BackgroundTask2 listMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            List<T> list = source.get();
            items = list == null ? Collections.<T>emptyList() : new ArrayList<T>(list);
            notifyDataSetChanged();
        }
    };

    public ItemListAdapter(DataSource<List<T>> source) {
        this.source = source;
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    protected abstract void bindView(View view, T item) throws TaskException;

    /**
     * The key of item, from which its row id comes; the item itself by default.
     */
    protected K getKey(T item) {
        return (K) item;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        if (observers++ == 0) {
            listMonitor.start();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (--observers == 0) {
            listMonitor.stop();
            rowWatcher.clear();
            rowSources.clear();
        }
    }

    /** Follows the list while no list view shows the adapter, such as for a tab being shown. */
    public void activate() {
        listMonitor.start();
    }

    /** Reads the list again now. */
    public void refresh() {
        listMonitor.start();
    }

    /** Stops following the list until activate, refresh or a new observer. */
    public void deactivate() {
        listMonitor.stop();
    }

    public void pause() {
        listMonitor.stop();
    }

    /** Follows the list again after pause. */
    public void resume() {
        listMonitor.start();
    }

    /** Lets go of what the rows watch. */
    public void dispose() {
        listMonitor.stop();
        rowWatcher.clear();
        rowSources.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        K key = getKey(getItem(position));
        return key == null ? position : key.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? createView(position, null, parent) : convertView;
        ObservableTracker.startTracking();
        try {
            bindView(view, getItem(position));
        } catch (TaskException e) {
            // not all there yet: the row is bound again when it comes
        } finally {
            rowSources.addAll(ObservableTracker.stopTracking());
            rowWatcher.watch(new HashSet<DataSource>(rowSources));
        }
        return view;
    }
}
