package com.pellario.neon.ui.activities;

import android.Manifest;

import com.pellario.neon.R;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.PickerPanel;
import com.pellario.neon.ui.QuickActionView;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class ConversationPanelCallback implements CommentListActions {
    final PrivateConversationActivity activity;

    ConversationPanelCallback(PrivateConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Always reports the dismiss as handled, after the overlay is closed.
     */
    @Override public final boolean dismiss() {
        activity.dismissOverlay();
        return true;
    }

    /**
     * Replaces any earlier attachmentUri with the value capturePhoto returns.
     */
    @Override public final void onCameraRequested() {
        activity.attachmentUri = ToastUtils.capturePhoto(activity, 7);
    }

    /**
     * This conversation never supplies a picker panel.
     */
    @Override public final PickerPanel getPickerPanel() {
        return null;
    }

    @Override public final void onKeyboardShown() {

    }

    @Override public final void onKeyboardHidden() {

    }

    @Override public final void onPanelShown() {

    }

    @Override public final void onPanelHidden() {

    }

    @Override public final QuickActionView getCallPanel() {
        return activity.getVoiceCallPanel();
    }

    /**
     * Audio permission is checked first, and storage only once audio is granted.
     */
    @Override public final QuickActionView getVoiceNotePanel() {
        boolean hasPermission = PermissionUtils.ensurePermission(activity,
                Manifest.permission.RECORD_AUDIO,
                19,
                R.string.rationale_record_audio);
        if (!hasPermission) {
            activity.composerView.setLowerPanel(LowerPanel.None);
            return null;
        }

        hasPermission = PermissionUtils.ensurePermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                30,
                R.string.rationale_write_external_storage);
        if (!hasPermission) {
            activity.composerView.setLowerPanel(LowerPanel.None);
            return null;
        }

        return activity.getVoiceNotePanel();
    }

    @Override public final void refresh() {
        activity.refreshPanels();
    }
}
