/*
 * ConditionalTask that consumes the activity's pendingCrop collection. In any state except 1 it
 * stores the first item's profile id in profileHolder, calls updateCloudDirectory, clears the
 * collection and returns true. State 1 leaves everything untouched and returns false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.profile.ProfileCollection;

final class ProfileCollectionLoader extends ConditionalTask {



    final ViewProfileActivity activity;



    ProfileCollectionLoader(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    protected final boolean attempt() throws TaskException
    {
        boolean done = false;

        switch (activity.pendingCrop.getState())
        {
            default:
                // An empty collection skips the update but is still cleared and reported as done.
                if (activity.pendingCrop.size() > 0)
                {
                    final ProfileCollection profileCollection = activity.pendingCrop.getItems().get(0);
                    activity.profileHolder = com.google.common.base.Optional.of(profileCollection.getProfileId());
                    activity.updateCloudDirectory();
                }

                activity.pendingCrop.clear();
                done = true;
                break;

            case 1:
                break;
        }
        return done;
    }
}
