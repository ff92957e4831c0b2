/*
 * Shows AppItems in rows built in code, each an icon followed by a name; a reused row is refilled
 * from the item at its position.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.ui.ObservingImageView;

/**
 * Rows of apps, each its icon and name; a tap on a row runs the app's click listener.
 */
public final class AppItemList extends ArrayAdapter<AppItem> {
    public AppItemList(Context context) {
        // Resource id 0, because getView builds its own rows and never uses ArrayAdapter's layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            Context context = parent.getContext();
            // Converts 40 dp to pixels; at density 2.0 the icon is 80 px square and the name is
            // padded 20 px from it.
            int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new ObservingImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        AppItem item = getItem(position);
        ((ObservingImageView) row.getChildAt(0)).setObservableImage(item.icon);
        ((TextView) row.getChildAt(1)).setText(item.name);
        // Set on every bind, since a reused row still carries the listener of the item it showed
        // before.
        row.setOnClickListener(item.clickListener);
        return row;
    }
}
