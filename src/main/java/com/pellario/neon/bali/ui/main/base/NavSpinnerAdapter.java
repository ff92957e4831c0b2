/*
 * Array adapter for a page's toolbar spinner choices. Rows are inflated from nav_spinner_item by
 * ArrayAdapter, and both the closed view and each drop-down row then pass through label, so a
 * filter reads the same in both places.
 */
package com.pellario.neon.bali.ui.main.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.filter.UpdateFilter;

/**
 * The choices of a page's spinner in the toolbar. A filter shows its label; any other item its
 * text.
 */
public class NavSpinnerAdapter extends ArrayAdapter<Object> {

    public NavSpinnerAdapter(Context context, Object[] items) {
        super(context, R.layout.nav_spinner_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(position, super.getDropDownView(position, convertView, parent));
    }

    private View label(int position, View view) {
        Object item = getItem(position);
        // setText(int) takes labelId as a string resource. A non-filter item, or a layout whose
        // root is not a TextView, keeps the text ArrayAdapter already set from toString.
        if (item instanceof UpdateFilter && view instanceof TextView) {
            ((TextView) view).setText(((UpdateFilter) item).labelId);
        }
        return view;
    }
}
