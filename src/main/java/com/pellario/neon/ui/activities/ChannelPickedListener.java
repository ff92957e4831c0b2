/*
 * Item click listener that returns the chosen channel to the caller. It puts the channel's uri
 * into the launch intent under the "picked channel" extra, sets the result and finishes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.model.Channel;

final class ChannelPickedListener implements AdapterView.OnItemClickListener {
    final ChannelPickerActivity activity;
    ChannelPickedListener(ChannelPickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent returnIntent = activity.getIntent();
        returnIntent.putExtra("picked channel", ((Channel) activity.adapter.getItem(position)).uri);
        // Code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so callers must check for 1.
        activity.setResult(1, returnIntent);
        activity.finish();
    }
};
