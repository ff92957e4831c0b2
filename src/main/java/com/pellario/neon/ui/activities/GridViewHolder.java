/*
 * Caches one grid cell's icon, name and details views so getView can refill it without lookups.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
  final FilePickerGridAdapter adapter;
  ImageView icon;
  TextView name;
  TextView details;
  GridViewHolder(final FilePickerGridAdapter adapter) {
    this.adapter = adapter;
  }
}
