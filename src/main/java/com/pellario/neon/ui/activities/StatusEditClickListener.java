/*
 * Click handler for the status edit button. It logs the click and starts UpdateStatusActivity from
 * the profile activity with no extras.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class StatusEditClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;


    StatusEditClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mStatusEditButton Clicked", ViewProfileActivity.class);

        final Intent intent = new Intent(activity, UpdateStatusActivity.class);

        activity.startActivity(intent);
    }
}
