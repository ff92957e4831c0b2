/*
 * Turns a data source of channel categories into single-choice rows keyed by category id. A row's
 * check mark is worked out each time the row is bound, from the activity's selectedCategory index.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pellario.neon.model.ChannelCategory;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter;

import java.util.List;

/**
 * The channel categories of NewChannelCategoryActivity, shared by its list and its spinner; the
 * row at selectedCategory is checked.
 */
final class ChannelCategoryAdapter extends ItemListAdapter<ChannelCategory, String> {
    final NewChannelCategoryActivity activity;

    ChannelCategoryAdapter(NewChannelCategoryActivity activity, DataSource<List<ChannelCategory>> source) {
        super(source);
        this.activity = activity;
    }

    @Override
    protected final String getKey(ChannelCategory item) {
        return item.id;
    }

    @Override
    protected final View createView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates a fresh platform single-choice row.
        return LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
    }

    @Override
    protected final void bindView(View view, ChannelCategory item) throws TaskException {
        CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
        text.setText(item.name);
        int selected = activity.selectedCategory;
        // The bounds check keeps getItem from being called with an index out of range, such as -1
        // when nothing is chosen. The comparison is by identity (==), so only the exact object at
        // that position gets checked.
        text.setChecked(selected >= 0 && selected < getCount() && getItem(selected) == item);
    }
}
