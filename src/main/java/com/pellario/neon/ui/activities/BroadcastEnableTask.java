package com.pellario.neon.ui.activities;

import com.pellario.neon.task.ObserverTask;
import com.pellario.neon.task.TaskException;

final class BroadcastEnableTask extends ObserverTask
{

    final BroadcastActivity activity;

    BroadcastEnableTask(BroadcastActivity broadcastactivity)
    {
        super((byte)0);
        activity = broadcastactivity;
    }

    @Override
    protected final void update()
        throws TaskException
    {
        boolean flag;
        // Enabled only with at least one selected recipient and non-empty filter text. filterText
        // must not hold null.
        if (activity.selectedUris.getList().size() > 0 && ((String)activity.filterText.getValue()).length() > 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        activity.toolbar.setPositiveButtonEnabled(flag);
    }
}
