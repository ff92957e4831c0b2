package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class ProfileLoadTask extends BackgroundTask
{

    final EditProfileNameActivity activity;

    ProfileLoadTask(EditProfileNameActivity activity)
    {
        super((byte)0);
        this.activity = activity;
    }

    @Override
    protected final Object compute()
        throws TaskException
    {
        // The task result is the user profileId names, fetched through the model.
        return BbmApplication.getAdsModel().getUser(activity.profileId);
    }
}
