/*
 * On click, sets the model's pin to an empty string, takes the profile screen out of compose mode,
 * then resets its status bar.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;

final class ClearPinClickListener implements View.OnClickListener
{
    ClearPinClickListener(final ViewProfileActivity parentActivity)
    {
        super();
        activity = parentActivity;
    }

    @Override
    public void onClick(final View view)
    {
        BbmApplication.getAdsModel().setPin("");
        activity.setComposeMode(false);
        activity.statusBar.reset();
    }

    final ViewProfileActivity activity;
}
