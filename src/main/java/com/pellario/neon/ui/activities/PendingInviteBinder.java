/*
 * Background task that fills SentPendingInviteActivity's views for one pending invitation, in one
 * of two modes chosen by activity.isGroup. For a group invite, it resolves the invitee to a known
 * contact, a local contact or nothing, and sets the title, avatar, name, PIN, message, status and
 * date from that result. For a contact invite, it loads the pending contact named by the
 * pending_contact_id extra and fills the same views, or finishes the activity when that invite
 * does not exist. All state flows through the activity's fields, and the group branch also
 * rewrites activity.invitee in place.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.InviteStatus;
import com.pellario.neon.model.InviteType;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

final class PendingInviteBinder extends BackgroundTask2 {
	final SentPendingInviteActivity activity;

	PendingInviteBinder(SentPendingInviteActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override
	protected final void execute() {
		if (activity.isGroup) {
			// Keeps only the part after the last slash, so "x/y/abc" becomes "abc". With no slash,
			// lastIndexOf gives -1 and the whole string is kept. Because invitee is overwritten, a
			// repeated run cuts the value again, which changes nothing once no slash remains.
			int index = activity.invitee.lastIndexOf("/");
			activity.invitee = activity.invitee.substring(index + 1,
					activity.invitee.length());
			Contact contact = ContactNames.resolveEntry(activity.invitee,
					activity.contactRepository.bbmdsModel);
			// The local contact is looked up only when no known contact matches, which gives a
			// fallback order of contact, then local contact, then the default avatar.
			LocalContact localContact = null;
			if (contact == null)
				localContact = ContactNames.getContact(activity.invitee);
			activity.actionBar
					.setTitle(String.format(activity.getResources().getString(
							R.string.pending_invite_group_title),
							activity.groupName));
			if (contact == null) {
				if (localContact != null) {
					activity.avatarView.setContent(localContact);
					activity.nameView.setText(localContact.name);
				} else {
					activity.avatarView.setContent(R.drawable.default_avatar);
					// With no known contact the name is hidden and the name view
					// keeps no text.
					activity.nameView.setVisibility(View.GONE);
				}
			} else {
				activity.avatarView.setContent(contact);
				activity.nameView.setText(InviteManager.getDisplayName(
						activity.getApplicationContext(), contact,
						activity.pendingInvite));
			}
			// A custom PIN, when set and non-empty, is shown in place of the invitee string.
			if (activity.inviteeCustomPin != null
					&& !activity.inviteeCustomPin.isEmpty()) {
				activity.pinView.setText(String.format(activity.getResources()
						.getString(R.string.received_pending_invite_pin),
						activity.inviteeCustomPin));
			} else {
				activity.pinView.setText(String.format(activity.getResources()
						.getString(R.string.received_pending_invite_pin),
						activity.invitee));
			}
			
			int stringResId = R.string.group_invite_message_default;
			
			// Protected groups get a different message unless the auto passphrase is enabled.
			if (activity.isProtectedGroup && !activity.isAutoPassphraseEnabled) {
				stringResId = R.string.protected_group_invite_message_default;
			}
			Object[] formatObjects = { activity.groupName };
			activity.messageView.setText(String.format(
					activity.getResources().getString(stringResId),
					formatObjects));
			String pendingMessage = String.format(activity.getResources()
					.getString(R.string.pending_invite_group_pending),
					new Object[] { activity.groupName });
			ContactRef contactRef = activity.contactRepository.groupRepository
					.getSentInvitation(activity.inviteId);
			// When a sent invitation record exists, its text replaces the default pending message.
			// The receiver name falls back to the invitee string if the name view is empty, as it
			// is after the no-contact case above leaves it without text.
			if (contactRef != null) {
				String receiverName = activity.nameView.getText().toString();
				if (TextUtils.isEmpty(receiverName))
					receiverName = activity.invitee;
				pendingMessage = GroupUtils.getInvitationText(contactRef, receiverName);
			}
			activity.statusMessageView.setVisibility(View.VISIBLE);
			activity.statusMessageView.setText(pendingMessage);
			activity.dateView.setText(TimeFormatter.formatDate(
					activity.getApplicationContext(),
					activity.groupTimestamp));
		} else {
			// The contact mode stores the loaded invite on the activity, so the display-name,
			// status, date and message steps below read it from there.
			activity.pendingInvite = activity.contactRepository.bbmdsModel
					.getPendingContact(activity.getIntent().getStringExtra(
							"pending_contact_id"));
			// Only a NO state closes the screen, and isFinishing prevents a second finish call; a
			// MAYBE state still takes the display branch.
			if (activity.pendingInvite.exists == TriState.NO) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			} else {
				Contact contact = activity.contactRepository.bbmdsModel
						.getUser(activity.pendingInvite.userUri);
				// Email invites hide the avatar, name and PIN views and pad the date instead.
				if (activity.pendingInvite.type == InviteType.Email) {
					activity.actionBar.setTitle(R.string.invite_type_email);
					activity.avatarView.setVisibility(View.GONE);
					activity.nameView.setVisibility(View.GONE);
					activity.pinView.setVisibility(View.GONE);
					activity.dateView.setPadding(0, 10, 0, 15);
				} else {
					activity.actionBar
							.setTitle(R.string.received_pending_invite_title);
					activity.avatarView.setContent(contact);
					activity.nameView.setText(InviteManager.getDisplayName(
							activity.getApplicationContext(), contact,
							activity.pendingInvite));
					activity.pinView.setText(String.format(activity
							.getResources().getString(
									R.string.received_pending_invite_pin),
							contact.customPin));
				}
				activity.statusMessageView.setVisibility(View.VISIBLE);
				// Accepted shows the pending text, and every other status shows the declined text.
				activity.statusMessageView
						.setText(activity.pendingInvite.status == InviteStatus.Accepted ? activity
								.getResources()
								.getString(R.string.pending_invite_pending)
								: activity
										.getResources()
										.getString(
												R.string.pending_invite_declined));
				activity.dateView.setText(TimeFormatter.formatDate(
						activity.getApplicationContext(),
						activity.pendingInvite.timestamp));
				activity.messageView.setText(activity.pendingInvite.message);
				// An empty message hides the message view after its text has been set.
				if (TextUtils.isEmpty(activity.pendingInvite.message))
					activity.messageView.setVisibility(View.GONE);
			}
		}
	}
}
