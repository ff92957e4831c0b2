package com.pellario.neon.ui.activities;

import com.pellario.neon.util.ToastUtils;

final class ShowStatusRunnable implements Runnable
{
    final AvatarLoadTask task;

    ShowStatusRunnable(AvatarLoadTask avatarloadtask)
    {
        task = avatarloadtask;
    }

    @Override
    public final void run()
    {
        // The activity is read when this runs, not when the runnable is built.
        ToastUtils.setKeyboardVisible(task.activity, true);
    }
}
