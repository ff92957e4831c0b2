/*
 * Loads the group for the profile screen's groupUri from the application's group repository and
 * hands it back untyped as the task's Object result.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class GroupLoader extends BackgroundTask
{

    final ViewGroupProfileActivity activity;

    GroupLoader(ViewGroupProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws TaskException
    {
        return BbmApplication.getGroupRepository().getGroup(activity.groupUri);
    }
}
