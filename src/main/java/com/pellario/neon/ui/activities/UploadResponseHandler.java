/*
 * Listener for group service events that handles the reply to a picture resize request. A
 * Succeeded status whose picturePath matches the activity's current path sends a share action with
 * the caption kept in pendingPath and the thumbnail path, then removes the activity's
 * uploadListener from the dispatcher. Other statuses are logged, and the known failure kinds are
 * each mapped to a toast. After any reply whose fields parse, the activity finishes.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupPictureShare;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadResponseHandler implements EventListener {

    final GroupPictureUploadActivity activity;

    private UploadResponseHandler(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void onEvent(EventMessage message) {
        Logger.info("GroupPictureUploadActivity: Message: " + message.data.toString());
        JSONObject json = message.data;
        try {
            // getString throws JSONException when status or picturePath is missing, and the catch
            // only logs, so the activity then stays open.
            String status = json.getString("status");
            String picturePath = json.getString("picturePath");
            if (status.equals("Succeeded")) {
                // A success for another path is only logged, and the activity still finishes
                // below.
                if (this.activity.picturePath.equals(picturePath)) {
                    String thumbnailPath = json.getString("picturePathThumbnail");
                    GroupPictureShare action = GroupDefaults.sharePicture(this.activity.groupUri, picturePath).withCaption(this.activity.pendingPath).withPicturePathThumbnail(thumbnailPath);
                    // A non-empty conversationUri also links the share to that conversation, with
                    // the picture-received string as alternate text; a null or empty one skips
                    // both.
                    if (!(this.activity.conversationUri == null || this.activity.conversationUri.isEmpty())) {
                        action.withConversationUri(this.activity.conversationUri).withAlternateText(this.activity.getString(R.string.conversation_notification_picture_received));
                    }
                    ((GroupService) this.activity.appServices.groupRepository).send(action);
                    // The listener is removed only on a matching success; failure statuses leave
                    // it registered.
                    this.activity.appServices.groupRepository.client.dispatcher.removeListener(this.activity.uploadListener);
                } else {
                    Logger.warn("GroupPictureUploadActivity: Got a response for image " + picturePath + " was waiting for " + this.activity.picturePath);
                }
            } else {
                Logger.error("GroupPictureUploadActivity: Error resizing picture " + status, new Object[0]);
                // A status outside these five shows no toast but still closes the screen. The
                // too-big message formats picturePath into its string.
                if ("FailedFileAccessError".equals(status)) {
                    ToastUtils.showToast(R.string.group_picture_add_failed_file_access_error);
                } else if ("FailedFileDoesNotExist".equals(status)) {
                    ToastUtils.showToast(R.string.group_picture_add_failed_file_does_not_exist);
                } else if ("FailedPictureTooBig".equals(status)) {
                    ToastUtils.showToast(BbmApplication.getInstance().getString(R.string.group_picture_add_failed_picture_too_big, new Object[]{picturePath}));
                } else if ("FailedResizeError".equals(status)) {
                    ToastUtils.showToast(R.string.group_picture_add_failed_resize_error);
                } else if ("FailedWrongPictureType".equals(status)) {
                    ToastUtils.showToast(R.string.group_picture_add_failed__wrong_picture_type);
                }
            }
            this.activity.finish();
        } catch (JSONException e) {
            Logger.exception(e);
        }
    }

    @Override
    public final void onReset() {
    }

    UploadResponseHandler(GroupPictureUploadActivity groupPictureUploadActivity, byte b) {
        this(groupPictureUploadActivity);
    }
}
