/*
 * Drives the action mode for selected chat participants. It inflates the participant menu and
 * tints the status bar while the mode is open. It acts on the first selected participant. On exit
 * it removes missing selections, tells the activity the mode has finished, and restores the status
 * bar colour.
 */
package com.pellario.neon.ui.activities;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Participant;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class MpcParticipantActionModeCallback implements ActionMode.Callback {
  final MpcDetailsActivity activity;

  MpcParticipantActionModeCallback(final MpcDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
    final MenuInflater menuInflater = mode.getMenuInflater();
    menu.clear();
    menuInflater.inflate(R.menu.actionmode_mpc_participant, menu);
    // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.activity.getWindow().setStatusBarColor(BbmApplication.getInstance().getResources().getColor(R.color.actionmode_background_dark));
    }
    return true;
  }

  @Override
  public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
    // Returning false tells the framework the menu was not changed after creation.
    return false;
  }

  @Override
  public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
    // Copies the selected values so the list is independent of later changes to the adapter's map.
    final List selectedParticipants = new ArrayList<>(this.activity.participantAdapter.selectedItems.values());
    if (selectedParticipants.size() > 0) {
      // Only the first participant in the copied order is acted on, even when several are
      // selected.
      final Participant participant = (Participant) selectedParticipants.get(0);
      final Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
      // The click is reported as handled (true) but does nothing while the contact is not
      // confirmed to exist.
      if (contact.exists != TriState.YES) {
        return true;
      }
      switch (item.getItemId()) {
        case R.id.actionmode_view_contact_profile: {
          MpcDetailsActivity.viewContactProfile(this.activity, contact);
          return true;
        }
        case R.id.actionmode_add_participant_as_contact: {
          // Sends a contact invite using the participant's customPin.
          InviteManager.sendInvite(this.activity, contact.customPin);
          return true;
        }
      }
    }
    // Item ids other than the two above, and an empty selection, are reported as unhandled.
    return false;
  }

  @Override
  public final void onDestroyActionMode(final ActionMode mode) {
    // Cleans up the selection before the activity finishes its action-mode state, then resets the
    // colour set in onCreateActionMode.
    this.activity.participantAdapter.removeSelectedMissing();
    MpcDetailsActivity.finishParticipantActionMode(this.activity);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.activity.getWindow().setStatusBarColor(BbmApplication.getInstance().getResources().getColor(R.color.primaryBackground));
    }
  }
}
