/*
 * Routes the quick-share attach menu of a group conversation to the owning
 * GroupConversationActivity: picture and camera open pickers, the event and list handlers open
 * group screens, and send posts the composed message. Each handler that acts logs the action
 * first, and the event and list handlers also close the lower input panel before leaving. The list
 * handler defers its choice to OpenListCallable through ConditionalTask, since the group's lists
 * may still be loading. The panel factory methods return null, and the file and Dropbox handlers
 * do nothing.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.util.ToastUtils;

final class AttachMenuCallbacks implements CommentListActions {
    final GroupConversationActivity activity;

    AttachMenuCallbacks(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final boolean onAttachPicture() {
        Logger.action("quickshare attach picture clicked", GroupConversationActivity.class);
        this.activity.openImagePicker();
        // Returns true to report the click as handled.
        return true;
    }

    @Override
    public final void onAttachCamera() {
        Logger.action("quickShareCameraView Clicked or Selected", GroupConversationActivity.class);
        // The URI returned by startCamera is stored in the activity's cameraImageUri, replacing
        // any earlier one.
        this.activity.cameraImageUri = ToastUtils.startCamera(this.activity, 4);
    }

    @Override
    public final QuickSharePanel createGlympseView() {
        return null;
    }

    @Override
    public final void onAttachFile() {
    }

    @Override
    public final void onAttachDropbox() {
    }

    @Override
    public final void onAttachGroupEvent() {
        Logger.action("quickshare attach event clicked", ConversationActivity.class);
        this.activity.inputPanel.hideLowerPanel();
        Intent intent = new Intent(this.activity, GroupEventsAddActivity.class);
        intent.putExtra("groupUri", this.activity.groupUri);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onAttachGroupList() {
        Logger.action("quickshare attach list clicked", ConversationActivity.class);
        this.activity.inputPanel.hideLowerPanel();
        // OpenListCallable returns false while the lists are pending, so when the screen opens is
        // left to ConditionalTask's scheduling.
        ConditionalTask.schedule(new OpenListCallable(this));
    }

    @Override
    public final QuickSharePanel createAttachmentView() {
        return null;
    }

    @Override
    public final QuickSharePanel createVoiceNoteView() {
        return null;
    }

    @Override
    public final void onSend() {
        this.activity.sendMessage();
    }
}
