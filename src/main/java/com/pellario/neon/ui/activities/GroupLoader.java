package com.pellario.neon.ui.activities;

import com.pellario.neon.ModelRegistry;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

final class GroupLoader extends BackgroundTask
{

    final ViewGroupProfileActivity activity;

    GroupLoader(ViewGroupProfileActivity vgpa)
    {
        activity = vgpa;
    }

    @Override
    protected final Object execute() throws TaskException
    {
        // Reads the group for the activity's current groupUri each time it runs.
        return ModelRegistry.getImageModel().getGroup(activity.groupUri);
    }
}
