package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickActionView;
import com.pellario.neon.ui.QuickShareGlympseView;

/**
 * Input panel listener that only handles sending.
 */
final class EmptyChannelPanelListener implements CommentListActions {
    /**
     * Every callback except send does nothing, and each view getter returns null, so this panel
     * offers only text entry and sending.
     */
    final ViewChannelPostActivity activity;

    EmptyChannelPanelListener(ViewChannelPostActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean isBusy() {
        return false;
    }

    @Override
    public final void onInputFocused() {
    }

    @Override
    public final QuickShareGlympseView getQuickShareGlympseView() {
        return null;
    }

    @Override
    public final void onAttachmentPressed() {
    }

    @Override
    public final void onEmoticonPressed() {
    }

    @Override
    public final void onCameraPressed() {
    }

    @Override
    public final void onVoiceNotePressed() {
    }

    @Override
    public final QuickActionView getLeftQuickActionView() {
        return null;
    }

    @Override
    public final QuickActionView getRightQuickActionView() {
        return null;
    }

    @Override
    public final void onSendPressed() {
        ViewChannelPostActivity.sendMessage(activity);
    }
}
