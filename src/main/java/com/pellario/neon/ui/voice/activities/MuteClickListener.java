/*
 * Logs a tap on the mute control as a user event and hands it to InCallActivity.toggleMute, so the
 * mute logic stays in the activity.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class MuteClickListener implements View.OnClickListener {

    final InCallActivity activity;

    MuteClickListener(InCallActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.userEvent("Mute clicked", InCallActivity.class);
        activity.toggleMute();
    }

}
