/*
 * Handles a tap on a contact row while invite-all is off. It counts the tap, records the contact
 * in invitedFriends so FriendsAdapter disables its row, sets inviteSent, and asks the fragment's
 * inviter to send the invite.
 */
package com.pellario.neon.ui.discover;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.LocalContact;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final PeopleYouKnowFragment fragment;

    ItemClickListener(PeopleYouKnowFragment peopleYouKnowFragment) {
        fragment = peopleYouKnowFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        BbmApplication.getEventTracker().pykInviteClicks++;
        LocalContact iceberg = (LocalContact) adapterview.getAdapter().getItem(i);
        fragment.invitedFriends.add(iceberg);
        // inviteSent is written to the saved-state bundle in onSaveInstanceState.
        fragment.inviteSent = true;
        fragment.inviter.inviteContact(iceberg, fragment.getActivity());
    }
}
