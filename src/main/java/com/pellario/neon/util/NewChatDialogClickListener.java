/*
 * Handles the new-chat dialog's button. It dismisses the dialog, reads the entered topic, and
 * starts a CreateGroupTask for the group. The context is cast to Activity, so it must be one.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.pellario.neon.ui.dialogs.FileEntry;

final class NewChatDialogClickListener implements DialogInterface.OnClickListener {

    private final FileEntry dialog;
    private final Context context;
    private final String groupUri;

    NewChatDialogClickListener(FileEntry dialog, Context context, String groupUri) {
        this.dialog = dialog;
        this.context = context;
        this.groupUri = groupUri;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter shadows the field of the same name, so the topic is read through
        // this.dialog.
        dialog.dismiss();
        String groupName = this.dialog.getText();
        new CreateGroupTask((Activity) context, groupUri, groupName).start();
    }
}
