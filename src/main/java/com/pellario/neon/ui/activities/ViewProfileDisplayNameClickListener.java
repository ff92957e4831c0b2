/*
 * Opens the name editing screen for the profile being viewed when its display name area is tapped.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class ViewProfileDisplayNameClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    ViewProfileDisplayNameClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mEditDisplayNameArea Clicked", ViewProfileActivity.class);

        final Intent intent = new Intent(activity, EditProfileNameActivity.class);
        // The editing screen gets the viewed profile's uri under the "user_uri" extra key.
        intent.putExtra("user_uri", activity.userUri);

        activity.startActivity(intent);
    }
}
