/*
 * Click handler that removes the pending attachment from the group conversation's composer by
 * delegating to the activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class AttachmentClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    AttachmentClickListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    /**
     * Same removal as GroupRemoveAttachmentClickListener, without the log line.
     */
    @Override
    public final void onClick(View view) {
        this.activity.deleteAttachment();
    }
}
