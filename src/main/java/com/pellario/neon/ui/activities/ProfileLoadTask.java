package com.pellario.neon.ui.activities;

import com.pellario.neon.Bali;
import com.pellario.neon.reactive.BackgroundTask;
import com.pellario.neon.reactive.TaskException;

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
        // The task result is the avatar list for profileId, fetched through the ads model.
        return Bali.getAdsModel().getUserAvatars(activity.profileId);
    }
}
