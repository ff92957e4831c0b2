/*
 * Click handler for the group conversation's attachment remove button: it logs the tap, then has
 * the activity delete its pending attachment.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class GroupRemoveAttachmentClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    GroupRemoveAttachmentClickListener(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.action("mAttachmentView RemoveAttachment Clicked", GroupConversationActivity.class);
        this.activity.deleteAttachment();
    }
}
