/*
 * Background task that lays out the contact banner above a conversation's message list from the
 * activity's observable state. In landscape the banner is always hidden. Otherwise isContact shows
 * or hides it, the list is padded below it, and the text and click handling follow the pending
 * invites and presence state. An outgoing invite to the same contact makes the text open that
 * invite; failing that, presence chooses between an accept prompt and the plain add area.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Configuration;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;


final class ContactButtonsTask extends BackgroundTask2 {
  public final ConversationActivity activity;

  ContactButtonsTask(final ConversationActivity conversationActivity) {
    super((byte) 0);
    activity = conversationActivity;
  }

  @Override
  protected final void execute() throws TaskException {
    final boolean isContact = activity.isContact.get();

    if (activity.orientationState.get().intValue() == Configuration.ORIENTATION_LANDSCAPE) {
      activity.contactAddBlock.setVisibility(View.GONE);
    } else {
      activity.addContactButton.setText(R.string.phone_contact_add);
      activity.contactText.setText(R.string.invitation_sent);
      activity.contactAddBlock.setVisibility(isContact ? View.VISIBLE : View.GONE);
      // The top padding follows the banner's tracked height so the first messages are not covered;
      // the left, right and bottom padding are kept.
      activity.messageList.setPadding(activity.messageList.getPaddingLeft(),
          activity.contactAddBlock.height.get(), activity.messageList.getPaddingRight(),
          activity.messageList.getPaddingBottom());
      if (activity.isContact.get() && ((Optional) activity.contactState.get()).isPresent()) {
        final Contact contact = (Contact) ((Optional) activity.contactState.get()).get();
        // Invites are scanned only once their list has stopped loading; while it is pending,
        // control falls through to the presence branch.
        if (!activity.dataModel.getPendingInvites().isPending()) {
          for (final ContactInvite invite :
              activity.dataModel.getPendingInvites().get()) {
            // Only an outgoing invite to this same contact URI counts; incoming invites are
            // skipped.
            if (!invite.incoming &&
                invite.userUri.equals(contact.uri)) {
              activity.contactText.setVisibility(View.VISIBLE);
              activity.contactText.setClickable(true);
              activity.contactText.setOnClickListener(new PendingInviteClickListener(this, invite));
              activity.contactAddArea.setVisibility(View.GONE);
              // Returning here skips the presence branch, so the pending-invite layout is not
              // overwritten.
              return;
            }
          }
        }
        // When presence state is present, the button becomes an accept button; contactAddArea and
        // the text's click listener keep whatever they had before.
        if (((Optional) activity.presenceState.get()).isPresent()) {
          activity.addContactButton.setText(R.string.message_button_accept);
          activity.contactText.setText(R.string.invitation_received);
          activity.contactText.setVisibility(View.VISIBLE);
        } else {
          activity.contactText.setVisibility(View.GONE);
          activity.contactText.setClickable(false);
          activity.contactText.setOnClickListener(null);
          activity.contactAddArea.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
