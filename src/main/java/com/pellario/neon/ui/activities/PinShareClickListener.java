/*
 * Click handler for the PIN share button that logs the click and opens the share dialog through
 * NavigationHelper, passing the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.NavigationHelper;

final class PinShareClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    PinShareClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mPinShareButton Clicked", ViewProfileActivity.class);

        NavigationHelper.openShareDialog(activity);
    }
}
