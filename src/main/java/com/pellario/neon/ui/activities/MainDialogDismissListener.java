package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.dialogs.DismissCallback;

final class MainDialogDismissListener implements DismissCallback {

    final MainActivity activity;

    MainDialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Dismisses the held dialog, if any; after dismissing, the field is replaced so it no longer
     * refers to that dialog.
     */
    @Override
    public final void onDismiss() {
        if (activity.promptDialog.isPresent()) {
            activity.promptDialog.get().dismiss();
            activity.promptDialog = com.google.common.base.Optional.absent();
        }
    }
}
