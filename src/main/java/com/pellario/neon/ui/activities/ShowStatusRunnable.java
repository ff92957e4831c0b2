package com.pellario.neon.ui.activities;

import com.pellario.neon.util.ToastUtils;

final class ShowStatusRunnable implements Runnable
{
    final AvatarLoadTask owner;

    ShowStatusRunnable(AvatarLoadTask avatarloadtask)
    {
        owner = avatarloadtask;
    }

    @Override
    public final void run()
    {
        // status is read when this runs, not when the runnable is built.
        ToastUtils.setKeyboardVisible(owner.activity, true);
    }
}
