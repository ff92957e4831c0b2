package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.dialogs.BaseDialog;
import com.pellario.neon.ui.dialogs.DismissCallback;

final class DismissListener implements DismissCallback {



    final ViewProfileActivity activity;



    DismissListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onDismiss()
    {
        // When dialogHolder holds a dialog, that dialog is dismissed and the holder is replaced by
        // a new one.
        if (activity.dialogHolder.isPresent())
        {
            ((BaseDialog) activity.dialogHolder.get()).dismiss();
            activity.dialogHolder = com.google.common.base.Optional.absent();
        }
    }
}
