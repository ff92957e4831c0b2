/*
 * Enables the broadcast toolbar's positive button only when at least one URI is selected and the
 * filter text is non-empty; for example, two selected URIs with empty filter text leave the button
 * disabled.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class BroadcastEnableTask extends BackgroundTask2
{

    final BroadcastActivity activity;

    BroadcastEnableTask(BroadcastActivity broadcastactivity)
    {
        super((byte)0);
        activity = broadcastactivity;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        boolean flag;
        if (activity.selectedUris.getList().size() > 0 && activity.filterText.getValue().length() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        activity.toolbar.setPositiveButtonEnabled(flag);
    }
}
