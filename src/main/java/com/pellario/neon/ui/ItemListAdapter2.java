package com.pellario.neon.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter over an observed list of sections (FriendGroup): each section shows a header
 * row bound with its key, then its items, columnCount to a row. It follows the list from start
 * until stop. Subclasses make and bind the header and item views; getItemKey gives an item's
 * stable id.
 */
public abstract class ItemListAdapter2<T, K, S> extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEMS = 1;
    private static final int TYPE_BLANK = 2;
    protected final Context context;
    protected final ImageDisplayRequest imageLoader;
    private final DataSource<List<FriendGroup<T, S>>> source;
    private final List<Object> rows = new ArrayList<Object>();
    private int columnCount = 1;
    /** How subclasses draw their item views (a style number the screen picks). */
    protected int itemStyle;
    private ViewFactory viewFactory;
    private boolean gridHeaders;
    private boolean gridItems;
    /** Holds back redraws: rows rebuilt within delayMillis of the first change are shown together. */
    public final Throttle throttle = new Throttle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Object> pendingRows;
    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            rows.clear();
            rows.addAll(pendingRows);
            pendingRows = null;
            notifyDataSetChanged();
        }
    };
    private final BackgroundTask2 monitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            List<FriendGroup<T, S>> sections = source.get();
            final List<Object> fresh = new ArrayList<Object>();
            // In a grid each item is a cell of its own; grid headers then start a line of their own,
            // the cells that fill up a line left blank (null rows).
            final int perRow = gridItems ? 1 : columnCount;
            for (FriendGroup<T, S> section : sections == null ? Collections.<FriendGroup<T, S>>emptyList() : sections) {
                fresh.add(section);
                padLine(fresh);
                for (int i = 0; i < section.items.size(); i += perRow) {
                    fresh.add(new ArrayList<T>(section.items.subList(i, Math.min(i + perRow, section.items.size()))));
                }
                padLine(fresh);
            }
            final boolean posted = pendingRows != null;
            pendingRows = fresh;
            if (throttle.delayMillis <= 0) {
                handler.removeCallbacks(publish);
                publish.run();
            } else if (!posted) {
                handler.postDelayed(publish, throttle.delayMillis);
            }
        }
    };

    /** How long a change waits to be shown, so that a burst of changes redraws the list once. */
    public static final class Throttle {
        public long delayMillis;
    }

    public ItemListAdapter2(Context context, DataSource<List<FriendGroup<T, S>>> source, ImageDisplayRequest imageLoader) {
        this.context = context;
        this.source = source;
        this.imageLoader = imageLoader;
    }

    private void padLine(List<Object> lines) {
        if (gridHeaders && gridItems) {
            while (lines.size() % columnCount != 0) {
                lines.add(null);
            }
        }
    }

    protected abstract View createHeaderView();

    protected abstract View createItemView(ViewGroup parent, int position);

    protected abstract void bindHeader(View view, S sectionKey) throws TaskException;

    protected abstract void bindItem(View view, T item) throws TaskException;

    /**
     * The key of item, from which its row id comes; the item itself by default.
     */
    protected K getItemKey(T item) {
        return (K) item;
    }

    public void start() {
        monitor.start();
    }

    public void stop() {
        monitor.stop();
    }

    public void release() {
        monitor.stop();
        handler.removeCallbacks(publish);
        pendingRows = null;
        rows.clear();
        notifyDataSetChanged();
    }

    /** Binds every row again (what the rows show has come in), showing a change that waits at once. */
    public void resetItems() {
        handler.removeCallbacks(publish);
        if (pendingRows != null) {
            publish.run();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setColumnCount(int count) {
        columnCount = Math.max(1, count);
    }

    public void setItemStyle(int style) {
        itemStyle = style;
    }

    /** Item views are then made by factory instead of createItemView. */
    public void setViewFactory(ViewFactory factory) {
        viewFactory = factory;
    }

    /** Headers take a whole line of a grid of setColumnCount columns. */
    public void enableGridHeaders() {
        gridHeaders = true;
    }

    /** Each item is one cell of a grid (the grid view lays out the columns). */
    public void enableGridItems() {
        gridItems = true;
    }

    private View newItemView(ViewGroup parent, int position) {
        return viewFactory != null ? viewFactory.createView(parent) : createItemView(parent, position);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers read the item at a clicked position: a row of items answers with its first.
        Object row = rows.get(position);
        return row instanceof List ? ((List<?>) row).get(0) : row;
    }

    @Override
    public long getItemId(int position) {
        Object row = rows.get(position);
        if (row == null) {
            return position;
        }
        Object key = row instanceof FriendGroup ? ((FriendGroup) row).type : getItemKey(((List<T>) row).get(0));
        return key == null ? position : key.hashCode();
    }

    /** The blank cells that fill up a grid line take no taps. */
    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) != null;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row == null ? TYPE_BLANK : row instanceof FriendGroup ? TYPE_HEADER : TYPE_ITEMS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row == null) {
            return convertView == null ? new View(context) : convertView;
        }
        if (row instanceof FriendGroup) {
            View view = convertView == null ? createHeaderView() : convertView;
            try {
                bindHeader(view, ((FriendGroup<T, S>) row).type);
            } catch (TaskException e) {
                // not all there yet: bound again on the next change
            }
            return view;
        }
        List<T> items = (List<T>) row;
        if (columnCount == 1 || gridItems) {
            View view = convertView == null ? newItemView(parent, position) : convertView;
            bind(view, items.get(0));
            return view;
        }
        LinearLayout line = convertView == null ? new LinearLayout(context) : (LinearLayout) convertView;
        while (line.getChildCount() < columnCount) {
            line.addView(newItemView(line, position), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        for (int i = 0; i < columnCount; i++) {
            View cell = line.getChildAt(i);
            cell.setVisibility(i < items.size() ? View.VISIBLE : View.INVISIBLE);
            if (i < items.size()) {
                bind(cell, items.get(i));
            }
        }
        return line;
    }

    private void bind(View view, T item) {
        try {
            bindItem(view, item);
        } catch (TaskException e) {
            // not all there yet: bound again on the next change
        }
    }
}
