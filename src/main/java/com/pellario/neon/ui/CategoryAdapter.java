package com.pellario.neon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter over category names. The closed spinner shows the header before the chosen
 * name; selectedPosition is kept by CategorySelectedListener (-1 while nothing is chosen).
 */
public final class CategoryAdapter extends ArrayAdapter<String> {
    private final String header;
    public int selectedPosition = -1;

    public CategoryAdapter(Context context, String header) {
        super(context, android.R.layout.simple_spinner_item);
        this.header = header;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(header + ": " + getItem(position));
        return view;
    }
}
