/*
 * Handles taps on the broadcast grid by logging the tap and passing the tapped grid entry to the
 * activity's message draft.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;

final class BroadcastGridItemClickListener implements AdapterView.OnItemClickListener {
    final BroadcastActivity activity;

    BroadcastGridItemClickListener(BroadcastActivity broadcastActivity) {
        this.activity = broadcastActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger.info("mGridOnItemClickListener onItemClick", BroadcastActivity.class);
        // The cast assumes the grid adapter holds strings; any other item type throws
        // ClassCastException here.
        this.activity.messageDraft.set((String) this.activity.gridAdapter.getItem(position));
    }
}
