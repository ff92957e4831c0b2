/*
 * Caches one list row's icon, name, filename, date and size views so getView can refill a recycled
 * row without lookups.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
  final FilePickerListAdapter adapter;
  ImageView icon;
  TextView name;
  TextView filenameInput;
  TextView date;
  TextView size;
  ListViewHolder(final FilePickerListAdapter adapter) {
    this.adapter = adapter;
  }
}
