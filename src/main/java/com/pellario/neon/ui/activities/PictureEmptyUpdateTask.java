/*
 * Switches the group-pictures screen between its empty view and its picture grid. Once the group
 * from the application's group repository is loaded, the current picture list decides which of the
 * two is visible.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.TriState;

import java.util.List;

final class PictureEmptyUpdateTask extends BackgroundTask2
{

    PictureEmptyUpdateTask(GroupPictureActivity grouppictureactivity)
    {
        super((byte)0);
        activity = grouppictureactivity;
    }

    @Override
    protected final void execute()
    {
        Group group = BbmApplication.getModels().groupRepository.getGroup(activity.groupUri);
        if (group.loadState == TriState.YES)
        {
            // This reads the current value of the observed picture list. Zero pictures shows the
            // empty view and hides the grid; any other count does the reverse.
            int pictureCount = ((List)BbmApplication.getModels().groupRepository.observePictures(activity.groupUri).getValue()).size();
            if (pictureCount > 0)
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.picturesGrid.setVisibility(View.VISIBLE);
            } else
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.picturesGrid.setVisibility(View.GONE);
            }
        }
    }

    final GroupPictureActivity activity;
}
