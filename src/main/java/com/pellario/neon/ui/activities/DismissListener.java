package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.dialogs.ProfileDialogFragment;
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
        // When profileDialog holds a dialog, that dialog is dismissed and the holder is replaced by
        // a new one.
        if (activity.profileDialog.isPresent())
        {
            activity.profileDialog.get().dismiss();
            activity.profileDialog = com.google.common.base.Optional.absent();
        }
    }
}
