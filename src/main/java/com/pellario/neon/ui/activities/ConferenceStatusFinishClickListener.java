/*
 * Click handler that closes the conference message status screen by calling finish, whatever view
 * was clicked.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ConferenceStatusFinishClickListener implements View.OnClickListener {
    final ConferenceMessageStatusActivity activity;

    ConferenceStatusFinishClickListener(ConferenceMessageStatusActivity conferenceMessageStatusActivity) {
        this.activity = conferenceMessageStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
