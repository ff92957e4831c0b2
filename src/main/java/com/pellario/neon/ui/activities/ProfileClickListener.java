/*
 * Click handler that passes the activity's current composeMode value back into setComposeMode.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    ProfileClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        activity.setComposeMode(activity.composeMode);
    }
}
