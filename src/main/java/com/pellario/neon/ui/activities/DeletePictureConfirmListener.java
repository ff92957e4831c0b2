/*
 * Confirmation handler for deleting a picture message in a group conversation. On the positive
 * button it reads the dialog's delete-remote switch and, when it is checked, first sends a request
 * to delete the picture by its pictureId. In that branch the request deleting the message from the
 * conversation is sent in every case. Unlike the plain delete listener, it does not dismiss the
 * dialog itself.
 */
package com.pellario.neon.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.Message2;
import com.pellario.neon.ui.views.SettingCompoundButton;

final class DeletePictureConfirmListener implements DialogInterface.OnClickListener {
    final GroupConversationActivity activity;
    final Message2 message;

    DeletePictureConfirmListener(GroupConversationActivity groupConversationActivity, Message2 message) {
        this.activity = groupConversationActivity;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button of a Dialog acts. A missing or non-SettingCompoundButton
        // view counts as unchecked, so only the message is deleted.
        if (which == DialogInterface.BUTTON_POSITIVE && (dialogInterface instanceof Dialog)) {
            // The switch is looked up in the dialog's own layout, so its state is the one at the
            // moment of the click.
            View findViewById = ((Dialog) dialogInterface).findViewById(R.id.group_picture_delete_remote);
            boolean deleteRemote = (findViewById instanceof SettingCompoundButton) && ((SettingCompoundButton) findViewById).button.isChecked();
            if (deleteRemote) {
                ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.deletePicture(false, this.message.pictureId));
            }
            ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.deleteMessage(this.activity.conversationUri, this.message.id));
        }
    }
}
