/*
 * Opens or fetches the attachment of the message held by ConversationMessageListener. For a file
 * transfer, once the transfer exists it starts FilePickerActivity in save mode with the suggested
 * name, the transfer id and the conversation uri. For a picture, an accepted one submits the
 * argument request for its media id and an unaccepted one sends an acceptance. attempt returns
 * false while the transfer or picture is missing or not yet known to exist. Otherwise it returns
 * true, including when the message has neither attachment.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Picture;
import com.pellario.neon.model.PictureAcceptSend;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class OpenAttachmentTask extends ConditionalTask {
    final ConversationMessageListener listener;

    OpenAttachmentTask(ConversationMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        if (!TextUtils.isEmpty(listener.message.transferId)) {
            // The looked-up transfer is stored on the activity even when it does not yet exist.
            listener.activity.fileTransfer = listener.activity.dataModel.getFileTransfer(listener.message.transferId);
            if (listener.activity.fileTransfer != null && listener.activity.fileTransfer.exists == com.pellario.neon.util.TriState.YES) {
                Intent saveIntent = new Intent(listener.activity, FilePickerActivity.class);
                saveIntent.putExtra("extra_save_mode", true);
                saveIntent.putExtra(
                        "extra_save_suggested_filename",
                        listener.activity.fileTransfer.fileName);
                saveIntent.putExtra(
                        "extra_active_file_transfert_id",
                        listener.activity.fileTransfer.id);
                saveIntent.putExtra("extra_conversation_uri", listener.activity.conversationUri);
                // The save screen's result comes back to the activity under request code 4.
                listener.activity.startActivityForResult(saveIntent, 4);
            } else {
                return false;
            }
        } else if (!listener.message.mediaId.isEmpty()) {
            final Picture picture = listener.activity.dataModel.getPicture(listener.message.mediaId);
            // A missing or not-yet-existing picture returns false before anything is submitted.
            if (picture == null || picture.exists != com.pellario.neon.util.TriState.YES) {
                return false;
            }

            if (picture.accepted) {
                listener.activity.dataModel.submit(CallStateHolder.argumentRequest(listener.message.mediaId));
            } else {
                listener.activity.dataModel.submit(new PictureAcceptSend(listener.message.mediaId));
            }
        }

        return true;
    }
}
