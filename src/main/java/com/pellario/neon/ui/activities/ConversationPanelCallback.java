/*
 * Answers the composer panel's actions for the private conversation. A picture opens the file
 * picker. The camera stores the capture uri on the activity. The attachment view comes from the
 * activity's location panel. The voice note view is built only after two permission checks, and
 * send goes through the activity's static send path. Each callback reads or writes fields on the
 * activity passed in at construction.
 */
package com.pellario.neon.ui.activities;

import android.Manifest;

import com.pellario.neon.R;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class ConversationPanelCallback implements CommentListActions {
    final PrivateConversationActivity activity;

    ConversationPanelCallback(PrivateConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the picker and always reports the action as handled by returning true.
     */
    @Override public final boolean onAttachPicture() {
        activity.openFilePicker();
        return true;
    }

    /**
     * Replaces any earlier cameraFileUri with the value capturePhoto returns.
     */
    @Override public final void onAttachCamera() {
        activity.cameraFileUri = ToastUtils.startCamera(activity, 7);
    }

    @Override public final QuickSharePanel createGlympseView() {
        return null;
    }

    @Override public final void onAttachFile() {

    }

    @Override public final void onAttachDropbox() {

    }

    @Override public final void onAttachGroupEvent() {

    }

    @Override public final void onAttachGroupList() {

    }

    /**
     * The attachment view is the location panel that the activity builds.
     */
    @Override public final QuickSharePanel createAttachmentView() {
        return PrivateConversationActivity.createLocationPanel(activity);
    }

    /**
     * Audio recording permission is checked first, and storage permission only after that passes.
     * Each refusal resets the lower panel to None and returns null instead of a panel. For
     * example, with recording allowed but storage refused, the second check sets None and no voice
     * note panel is created.
     */
    @Override public final QuickSharePanel createVoiceNoteView() {
        boolean hasPermission = PermissionUtils.ensurePermission(activity,
                Manifest.permission.RECORD_AUDIO,
                19,
                R.string.rationale_record_audio);
        if (!hasPermission) {
            activity.inputPanel.setLowerPanel(LowerPanel.None);
            return null;
        }

        hasPermission = PermissionUtils.ensurePermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                30,
                R.string.rationale_write_external_storage);
        if (!hasPermission) {
            activity.inputPanel.setLowerPanel(LowerPanel.None);
            return null;
        }

        return PrivateConversationActivity.createVoiceNotePanel(activity);
    }

    /**
     * Sends through the same static onSendClicked path that SendButtonClickListener uses.
     */
    @Override public final void onSend() {
        PrivateConversationActivity.onSendClicked(activity);
    }
}
