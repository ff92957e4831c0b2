/*
 * Click listener for the picture control that logs the tap and then opens a screen chosen by the
 * activity's role.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class ChangePictureClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    ChangePictureClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("changePictureView Clicked", EditProfileNameActivity.class);
        // OWNER opens the avatar viewer; GROUP opens the group icon screen for a result with
        // request code 1, which comes back to the activity's onActivityResult. MPC and CONTACT
        // only log the tap.
        if(activity.role == ProfileRole.OWNER)
            activity.startActivity(new Intent(activity, AvatarViewerActivity.class));
        if(activity.role == ProfileRole.GROUP)
            activity.startActivityForResult(new Intent(activity, GroupsIconActivity.class), 1);
    }
}
