/*
 * Action that starts a barcode-scan invite, passing request code 10022 and the stored contact id
 * to InviteManager.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class InviteContactAction implements ActionCallback {
    final GroupConversationActivity activity;
    final String contactId;

    InviteContactAction(GroupConversationActivity groupConversationActivity, String contactId) {
        this.activity = groupConversationActivity;
        this.contactId = contactId;
    }

    @Override
    public final void onAction() {
        InviteManager.startBarcodeScan(this.activity, 10022, this.contactId);
    }
}
