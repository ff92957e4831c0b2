package com.pellario.neon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The entries of a spinner whose closed face shows a title before the picked entry, such as
 * "Sort by: Name".
 */
public class TitledSpinnerAdapter extends ArrayAdapter<String> {
    private final String title;
    public int selectedPosition;

    public TitledSpinnerAdapter(Context context, String title) {
        super(context, android.R.layout.simple_spinner_item);
        this.title = title;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public TitledSpinnerAdapter(Context context, String title, List<String> items) {
        this(context, title);
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(title + ": " + getItem(position));
        return view;
    }
}
