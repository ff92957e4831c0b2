/*
 * Broadcast receiver that finishes the conference status activity on any intent it receives. Which
 * broadcasts reach it depends on the filter it is registered with.
 */
package com.pellario.neon.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConferenceStatusFinishReceiver extends BroadcastReceiver {
    final ConferenceMessageStatusActivity activity;

    ConferenceStatusFinishReceiver(ConferenceMessageStatusActivity conferenceMessageStatusActivity) {
        this.activity = conferenceMessageStatusActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
