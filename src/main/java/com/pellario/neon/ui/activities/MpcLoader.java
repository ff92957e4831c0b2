package com.pellario.neon.ui.activities;

import com.pellario.neon.ModelRegistry;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

final class MpcLoader extends BackgroundTask
{

    final ViewMpcProfileActivity activity;

    MpcLoader(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    @Override
    protected final Object execute()
        throws TaskException
    {
        // Reads the mpc for the activity's current mpcUri each time it runs.
        return ModelRegistry.getAdsModel().getMpc(activity.mpcUri);
    }
}
