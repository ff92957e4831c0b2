/*
 * Reacts to the invite-all switch. Turning it on detaches per-row taps from the grid, and turning
 * it off attaches the fragment's ItemClickListener. It then publishes the new state to
 * allSelected, which FriendsAdapter and InviteAllClickListener read.
 */
package com.pellario.neon.ui.discover;

import android.widget.CompoundButton;

final class InviteSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final PeopleYouKnowFragment fragment;

    InviteSwitchListener(PeopleYouKnowFragment peopleYouKnowFragment) {
        fragment = peopleYouKnowFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
            // While invite-all is on, tapping a row invites nobody; the continue button invites
            // the whole group instead.
            fragment.friendsList.setOnItemClickListener(null);
        } else {
            fragment.friendsList.setOnItemClickListener(fragment.itemClickListener);
        }

        fragment.allSelected.setValue(Boolean.valueOf(isChecked));
    }
}
