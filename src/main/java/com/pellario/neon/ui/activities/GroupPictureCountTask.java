package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.ModelRegistry;
import com.pellario.neon.task.BackgroundTask;
import com.pellario.neon.task.TaskException;

import java.util.List;

final class GroupPictureCountTask extends BackgroundTask
{

    final ViewGroupProfileActivity activity;

    GroupPictureCountTask(ViewGroupProfileActivity vgpa)
    {
        activity = vgpa;
    }

    @Override
    protected final Object execute()
        throws TaskException
    {
        
        int participantCount;

        // Without a group id the count is 0 and the model is not queried. Otherwise the list value
        // must be non-null.
        if (!TextUtils.isEmpty(activity.groupId))
        {
            participantCount = ((List) ModelRegistry.getImageModel().getGroupPictureList(activity.groupId).getValue()).size();
            
        } else

        {
            participantCount = 0;
            
        }
        return participantCount;
    }
}
