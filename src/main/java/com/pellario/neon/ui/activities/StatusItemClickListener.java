/*
 * Records the tapped row as the selection and enables the toolbar's positive button.
 * notifyDataSetChanged rebinds the rows so StatusListAdapter can update which row shows the edit
 * and delete buttons.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

final class StatusItemClickListener implements AdapterView.OnItemClickListener {
    final UpdateStatusActivity activity;

    StatusItemClickListener(UpdateStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        activity.selectedIndex = position;
        activity.toolbar.setPositiveButtonEnabled(true);
        activity.statusAdapter.notifyDataSetChanged();
    }
}
