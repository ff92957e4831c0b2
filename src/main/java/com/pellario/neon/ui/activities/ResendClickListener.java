/*
 * Click handler for the resend button of the owned-channel screen; it logs the click and starts
 * the activity's channelListener.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class ResendClickListener implements View.OnClickListener {



    final ViewOwnedChannelActivity activity;



    ResendClickListener(ViewOwnedChannelActivity viewOwnedChannelActivity)
    {
        this.activity = viewOwnedChannelActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mResendButtonListener Clicked", ViewOwnedChannelActivity.class);
        activity.channelListener.start();
    }
}
