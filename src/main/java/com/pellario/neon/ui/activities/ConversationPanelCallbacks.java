/*
 * Supplies the conversation screen's attachment actions and panel factories to the comment list.
 * The picture, file, Dropbox, camera and location actions start the matching pickers or sharing on
 * the activity. The Glympse panel is wired to this conversation and the activity's Google API
 * client, with a ComposerCallbacks that sends its results back through this object. The voice-note
 * panel is built only after both the audio-recording and storage permissions pass; otherwise the
 * lower panel is hidden and null is returned.
 */
package com.pellario.neon.ui.activities;

import com.dropbox.chooser.android.DbxChooser;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.GlympseQuickSharePanel;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

final class ConversationPanelCallbacks implements CommentListActions {
    final ConversationActivity activity;

    ConversationPanelCallbacks(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAttachPicture() {
        return activity.openMediaPicker();
    }

    @Override
    public final void onAttachCamera() {
        activity.cameraFileUri = ToastUtils.startCamera(activity, 7);
    }

    @Override
    public final GlympseQuickSharePanel createGlympseView() {
        final GlympseQuickSharePanel composer = new GlympseQuickSharePanel(activity, '\0');
        String conversationUri = activity.conversationUri;
        GoogleApiClient client = activity.googleApiClient;
        ComposerCallbacks callbacks = new ComposerCallbacks(this);
        // The panel's own context is cast to FragmentActivity, so it must have been built with
        // one, as it is here with the activity.
        composer.host = (android.support.v4.app.FragmentActivity) composer.context;
        composer.contactId = conversationUri;
        composer.callback = callbacks;
        composer.apiClient = client;

        return composer;
    }

    @Override
    public final void onAttachFile() {
        activity.openFilePicker();
    }

    @Override
    public final void onAttachDropbox() {
        Logger.info("quickshare attach dropbox file", ConversationActivity.class);
        // Asks the chooser for a preview link rather than a direct file, launching with request
        // code 0.
        activity.dropboxChooser.forResultType(DbxChooser.ResultType.PREVIEW_LINK).launch(activity, 0);
    }

    @Override
    public final void onAttachGroupEvent() {
    }

    @Override
    public final void onAttachGroupList() {
    }

    @Override
    public final QuickSharePanel createAttachmentView() {
        return activity.buildAttachmentPanel();
    }

    @Override
    public final QuickSharePanel createVoiceNoteView() {
        Logger.debug("ConversationActivity.onVoiceNoteClicked");
        // need permissions to record a voice note
        if (!PermissionUtils.checkOrRequest(activity, "android.permission.RECORD_AUDIO",
                19,
                R.string.rationale_record_audio)) {
            activity.inputPanel.setLowerPanel(LowerPanel.None);
        } else if (!PermissionUtils.checkOrRequest(activity, "android.permission.WRITE_EXTERNAL_STORAGE",
                30,
                R.string.rationale_write_external_storage)) {
            activity.inputPanel.setLowerPanel(LowerPanel.None);
        } else {
            return activity.buildVoiceRecorder();
        }
        // Reached only when one of the two permissions is missing, in which case the caller gets
        // no panel.
        return null;
    }

    @Override
    public final void onLocationShare() {
        activity.quickShareLocation();
    }
}
