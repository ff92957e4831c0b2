package com.pellario.neon.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter over indexed items: while a list watches it, it copies the items again whenever
 * they change, and builds and binds a row for each.
 */
public abstract class AbstractListAdapter extends BaseAdapter {
    private final AdapterContext source;
    private List<Object> items = Collections.emptyList();
    private int observers;
    private final BackgroundTask2 listMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            int size = source.size();
            List<Object> copy = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                copy.add(source.get(i));
            }
            items = copy;
            notifyDataSetChanged();
        }
    };

    public AbstractListAdapter(AdapterContext source) {
        this.source = source;
    }

    /** Stops watching the source; the screen calls it when it goes away. */
    public void release() {
        listMonitor.stop();
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    protected abstract void bindView(View view, Object item) throws TaskException;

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
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? createView(position, null, parent) : convertView;
        try {
            bindView(view, getItem(position));
        } catch (TaskException e) {
            // not all there yet: the row is bound again when the items change
        }
        return view;
    }
}
