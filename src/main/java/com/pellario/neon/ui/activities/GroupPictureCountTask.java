/*
 * Counts the members of the profile screen's group by reading the current value of the
 * repository's member observable and taking the size of that list.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class GroupPictureCountTask extends BackgroundTask
{

    final ViewGroupProfileActivity activity;

    GroupPictureCountTask(ViewGroupProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object compute()
        throws TaskException
    {
        
        int participantCount;

        // Without a groupUri there is nothing to query, so the count is 0; the int is boxed to
        // Integer when returned as Object.
        if (!TextUtils.isEmpty(activity.groupUri))
        {
            participantCount = ((List) BbmApplication.getGroupRepository().observeMembers(activity.groupUri).getValue()).size();
            
        } else

        {
            participantCount = 0;
            
        }
        return participantCount;
    }
}
