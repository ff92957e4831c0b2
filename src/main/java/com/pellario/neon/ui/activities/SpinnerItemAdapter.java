/*
 * Array adapter for the category spinner that uses nav_spinner_item for the closed spinner view
 * and blanks its text1 label. Drop-down rows come from ArrayAdapter.getDropDownView, which is not
 * overridden, so the open list still shows every name.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

import java.util.List;

final class SpinnerItemAdapter extends ArrayAdapter<String> {
    SpinnerItemAdapter(CategorySpinnerTask owner, Context context, final List<String> objects) {
        super(context, R.layout.nav_spinner_item, objects);      
        this.owner = owner;
        return;
    }
    
    // android.widget.ArrayAdapter:
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        TextView text1 = (TextView) view.findViewById(android.R.id.text1);        
        // The selected item is shown without a label.
        text1.setText("");
        return view;
    }

    private final CategorySpinnerTask owner;
}
