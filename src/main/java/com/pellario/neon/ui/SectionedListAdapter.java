/*
 * Turns an observed list into list rows. The task that register starts and unregister stops reads
 * the source in execute, cuts it into runs of equal section id, each led by a header row, swaps in
 * the new rows and tells the list. Header and item rows are separate view types, so recycled views
 * go only to rows of their own kind, and header rows cannot be tapped.
 */
package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list adapter that shows an observed list in sections: consecutive items with the same section
 * id (getSectionId) follow one header row (newHeaderView, bindHeaderView). It follows the list
 * between register and unregister.
 */
public abstract class SectionedListAdapter extends BaseAdapter {
    /**
     * The list requires view types numbered from 0 to getViewTypeCount minus 1.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final DataSource source;
    /** One entry a row: a Section for a header row, else the item. */
    private List<Object> rows = Collections.emptyList();

    private static final class Section {
        final int id;
        final List<Object> items = new ArrayList<Object>();

        Section(int id) {
            this.id = id;
        }
    }

    private final BackgroundTask2 listMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            // A TaskException here ends execute before the rows are swapped, so the old rows stay.
            final Object value = source.get();
            final List<Object> newRows = new ArrayList<Object>();
            Section section = null;
            // A value that is not a List gives no rows.
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    final int id = getSectionId(item);
                    // Only neighbours share a header: ids 1, 1, 2, 1 for a, b, c, d give the rows
                    // header 1, a, b, header 2, c, header 1, d, seven in all.
                    if (section == null || section.id != id) {
                        section = new Section(id);
                        newRows.add(section);
                    }
                    section.items.add(item);
                    newRows.add(item);
                }
            }
            // The rows are built in a new list and swapped in at once; the previous list is never
            // changed.
            rows = newRows;
            notifyDataSetChanged();
        }
    };

    public SectionedListAdapter(DataSource source) {
        this.source = source;
    }

    protected abstract int getSectionId(Object item);

    protected abstract View newView(int position, View convertView, ViewGroup parent);

    protected abstract void bindView(View view, Object item) throws TaskException;

    protected abstract ListHeaderView newHeaderView(ListHeaderView headerView);

    protected abstract void bindHeaderView(ListHeaderView headerView, int section, List items);

    public void register() {
        listMonitor.start();
    }

    public void unregister() {
        listMonitor.stop();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /** The item of an item row; null for a header row. */
    @Override
    public Object getItem(int position) {
        final Object row = rows.get(position);
        return row instanceof Section ? null : row;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows before it come or go.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Section ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled, so they take no taps or selection.
        return !(rows.get(position) instanceof Section);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object row = rows.get(position);
        if (row instanceof Section) {
            final Section section = (Section) row;
            // The recycled view, which may be null, comes from a header row, because the list
            // reuses views only within one view type.
            final ListHeaderView header = newHeaderView((ListHeaderView) convertView);
            bindHeaderView(header, section.id, section.items);
            return header;
        }
        // newView is called only when no view is recycled; a recycled view is just bound again.
        final View view = convertView == null ? newView(position, null, parent) : convertView;
        try {
            bindView(view, row);
        } catch (TaskException e) {
            // not all there yet: the row is bound again when the list changes
        }
        return view;
    }
}
