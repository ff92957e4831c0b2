/*
 * Spinner adapter that shows the category names built by LoadContactCategoriesTask, using
 * nav_spinner_item for each row.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

import java.util.List;

final class CategorySpinnerAdapter extends ArrayAdapter<String> {
  final LoadContactCategoriesTask loader;

  CategorySpinnerAdapter(final LoadContactCategoriesTask task, final Context context,
      final List<String> names) {
    super(context, R.layout.nav_spinner_item, names);
    this.loader = task;
  }

  @Override
  public final View getView(final int position, final View convertView,
      final ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    TextView textView = (TextView)view.findViewById(android.R.id.text1);
    // The collapsed row at position 0, the all-contacts entry, shows the start_group_chat string
    // instead of its own name. Every other position shows its name. Only getView is overridden, so
    // drop-down rows show the plain names.
    if (position == 0) {
      textView.setText(this.loader.activity.getString(R.string.start_group_chat));
    } else {
      textView.setText(getItem(position));
    }
    return view;
  }
}
