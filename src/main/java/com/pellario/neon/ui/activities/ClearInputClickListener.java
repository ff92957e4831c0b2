/*
 * Click handler that resets the composer: it drops the pending attachment, removes the message
 * preview, then closes the lower input panel.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    ClearInputClickListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearPendingAttachment();
        this.activity.deleteMessagePreview();
        this.activity.inputPanel.hideLowerPanel();
    }
}
