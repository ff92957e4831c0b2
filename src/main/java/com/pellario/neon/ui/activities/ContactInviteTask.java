/*
 * Invites contacts and invite ids to a list of groups, working through the pending groups one by
 * one. The caller's list shrinks as each group finishes. If a group or contact is not yet known to
 * exist, attempt stops early and returns false. Later attempts resume with the groups still left.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * For each pending group, invites every contact in contactUris by PIN and every id in inviteIds.
 */
final class ContactInviteTask extends ConditionalTask {
  private final ArrayList<String> pendingGroupUris;
  /**
   * Fetched once in the constructor from the application context and reused for every invite.
   */
  private final InviteManager inviter;
  private final ArrayList<String> contactUris;
  private final ArrayList<String> inviteIds;
  final MainActivity activity;

  /**
   * pendingGroupUris is kept by reference and emptied as groups finish, so the caller's list shrinks
   * too.
   */
  public ContactInviteTask(final MainActivity activity, final ArrayList pendingGroupUris, final ArrayList<String> contactUris, final ArrayList<String> inviteIds) {
    this.activity = activity;
    this.pendingGroupUris = pendingGroupUris;
    this.contactUris = contactUris;
    this.inviteIds = inviteIds;
    this.inviter = InviteManager.getInstance(activity.getApplicationContext());
  }

  @Override
  protected final boolean attempt() {
    // An explicit iterator is used so that finished groups can be removed while iterating.
    final Iterator<String> iterator = this.pendingGroupUris.iterator();
    while (iterator.hasNext()) {
      final String groupUri = iterator.next();
      final Group group = BbmApplication.getGroupRepository().getGroup(groupUri);
      // Stops at the first group whose existence is not confirmed, leaving it and every later
      // group in the list.
      if (group.exists != TriState.YES) {
        return false;
      }
      // A null or empty contact list skips this step; the same holds for inviteIds below.
      if (this.contactUris != null && this.contactUris.size() > 0) {
        for (final String contactUri : this.contactUris) {
          final Contact contact = BbmApplication.getAdsModel().getUser(contactUri);
          final String username = contact.customPin;
          // When a contact is unconfirmed, the group stays pending, and a later attempt starts
          // that group's contact loop from its first contact again.
          if (contact.exists != TriState.YES) {
            return false;
          }
          this.inviter.inviteToGroup(group.uri, group.name, username);
        }
      }
      if (this.inviteIds != null && this.inviteIds.size() > 0) {
        for (final String inviteId : this.inviteIds) {
          this.inviter.inviteToGroup(group.uri, group.name, inviteId);
        }
      }
      // Only reached after all invites for this group have been issued, so a removed group is
      // never revisited.
      iterator.remove();
    }
    return true;
  }
}
