/*
 * Handles a tap on a contact in the pyk invite list. A contact with pins gets a toast and is then
 * invited by pin through InviteManager. Any other contact goes to InviteManager's general contact
 * invite, with the activity passed along. Each path bumps a different tracker counter.
 */
package com.pellario.neon.setup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.util.ToastUtils;

final class PykInviteItemClickListener implements AdapterView.OnItemClickListener {
    final PykInviteFriendsActivity activity;

    PykInviteItemClickListener(PykInviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be LocalContact, or this cast throws ClassCastException.
        LocalContact contact = (LocalContact) parent.getAdapter().getItem(position);
        if (contact.hasPins()) {
            BbmApplication.getEventTracker().trackPinInvite();
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.setup_found_contact_invite_by_pin), -1);
            InviteManager.getInstance((Context) this.activity).inviteByPin(contact);
            return;
        }
        BbmApplication.getEventTracker().pykInviteClicks++;
        // This path returns nothing to the caller; any later steps depend on InviteManager and the
        // activity passed to it.
        InviteManager.getInstance((Context) this.activity).inviteContact(contact, this.activity);
    }
}
