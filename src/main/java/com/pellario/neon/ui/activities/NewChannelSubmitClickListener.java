/*
 * Save action: a private channel first shows the private-channel dialog, while a public one goes
 * straight to startChannelCreation.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewChannelSubmitClickListener implements View.OnClickListener {
    final NewChannelActivity activity;

    NewChannelSubmitClickListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.privateChannelSwitch.isChecked()) {
            this.activity.showPrivateChannelDialog();
        } else {
            NewChannelActivity.startChannelCreation(this.activity);
        }
    }
}
