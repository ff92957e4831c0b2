/*
 * Handles taps on the profile avatar. For the user's own profile (activity.isSelf) it opens
 * AvatarViewerActivity at once. For anyone else it hands an AvatarClickTask to
 * ConditionalTask.execute, which checks the contact before opening anything.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;

final class AvatarClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    AvatarClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mAvatarView Clicked", ViewProfileActivity.class);

        if (activity.isSelf)
        {
            final Intent intent = new Intent(activity, AvatarViewerActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            // The task keeps this listener so it can reach the activity's userUri and
            // startActivity.
            ConditionalTask.execute(new AvatarClickTask(this));
        }
    }
}
