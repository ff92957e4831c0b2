/*
 * Caches one status row's views; StatusListAdapter.createView fills the fields and stores the
 * holder as the row tag. The byte argument of the package constructor is ignored.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StatusViewHolder {
    LinearLayout busyLayout;
    TextView statusText;
    ImageView editButton;
    ImageView deleteButton;

    final StatusListAdapter adapter;

    private StatusViewHolder(StatusListAdapter adapter) {
        this.adapter = adapter;
    }

    StatusViewHolder(StatusListAdapter adapter, byte unused) {
        this(adapter);
    }
}
