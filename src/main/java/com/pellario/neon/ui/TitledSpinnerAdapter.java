package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a spinner whose closed face shows a title before the picked entry, such as
 * "Sort by: Name".
 */
public class TitledSpinnerAdapter extends ArrayAdapter<String> {
    private final String title;
    public int selectedPosition;
    private final List<Integer> actionPositions = new ArrayList<>();

    public TitledSpinnerAdapter(Context context, String title) {
        super(context, android.R.layout.simple_spinner_item);
        this.title = title;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public TitledSpinnerAdapter(Context context, String title, List<String> items) {
        this(context, title);
        addAll(items);
    }

    /** Replaces the entries. */
    public void setItems(List<String> items) {
        setItemsWithActions(items, new ArrayList<Integer>());
    }

    /**
     * Replaces the entries; those at the given positions are actions (such as "New category"),
     * shown in italics in the drop-down.
     */
    public void setItemsWithActions(List<String> items, List<Integer> actions) {
        clear();
        actionPositions.clear();
        actionPositions.addAll(actions);
        addAll(items);
    }

    /** Makes the named entry the picked one; a name that is not listed leaves the pick as it was. */
    public void selectItem(String item) {
        int position = getPosition(item);
        if (position >= 0) {
            selectedPosition = position;
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(null, actionPositions.contains(position) ? Typeface.ITALIC : Typeface.NORMAL);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(title + ": " + getItem(position));
        return view;
    }
}
