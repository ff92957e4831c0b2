/*
 * Opens GroupEventDetailsActivity for a tapped row of the events list. It takes the EventInfo at
 * that position from the events adapter and sends its uri together with the activity's groupUri.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.group.EventInfo;

final class EventItemClickListener implements AdapterView.OnItemClickListener {
    final GroupEventsActivity activity;

    EventItemClickListener(GroupEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("eventlistview onItemClick", GroupEventsActivity.class);
        String eventUri = ((EventInfo) this.activity.eventsAdapter.getItem(position)).uri;
        Intent intent = new Intent(this.activity, GroupEventDetailsActivity.class);
        // The extras are keyed by the literal names "eventUri" and "groupUri".
        intent.putExtra("eventUri", eventUri);
        intent.putExtra("groupUri", this.activity.groupUri);
        this.activity.startActivity(intent);
    }
}
