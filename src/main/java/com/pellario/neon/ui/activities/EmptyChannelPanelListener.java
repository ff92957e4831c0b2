/*
 * Input-panel callbacks for the single-post view in which only sending does anything. Each attach
 * callback is a no-op, the picture callback returns false, and each view factory returns null.
 * Send delegates to ViewChannelPostActivity.sendComment with the held activity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.GlympseQuickSharePanel;

/**
 * Input panel listener that only handles sending.
 */
final class EmptyChannelPanelListener implements CommentListActions {
    final ViewChannelPostActivity activity;

    EmptyChannelPanelListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAttachPicture() {
        return false;
    }

    @Override
    public final void onAttachCamera() {
    }

    @Override
    public final GlympseQuickSharePanel createGlympseView() {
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
    }

    @Override
    public final void onAttachGroupList() {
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
        ViewChannelPostActivity.sendComment(activity);
    }
}
