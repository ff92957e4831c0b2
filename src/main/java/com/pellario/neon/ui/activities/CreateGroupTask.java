/*
 * Sends the invites for a new group once everything they need is known, as a ConditionalTask.
 * attempt returns false while it must wait and true once it has acted. It builds the invitee list
 * from the member ids plus the uris of contacts known to exist. It then waits while any contact's
 * existence is MAYBE, while the activity's groupName is empty, or while that group's existence is
 * MAYBE. Then it sends the invites, starts resolving the group uri and finishes the activity.
 * GroupCreationFinishedRunnable opens the conversation once the resolution completes.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CreateGroupTask extends ConditionalTask {
  final StartGroupChatActivity activity;

  /**
   * Either list may be null. A null list adds no invitees.
   */
  private List<String> memberIds;
  private List<String> contactIds;

  public CreateGroupTask(final StartGroupChatActivity activity,
      final List memberIds, final List contactIds) {
    super();
    this.activity = activity;

    this.memberIds = memberIds;
    this.contactIds = contactIds;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    List<String> list = new ArrayList<>();
    if (memberIds != null) {
      list.addAll(memberIds);
    }
    boolean hasPendingContacts;
    if (contactIds != null) {
      hasPendingContacts = false;
      Iterator<String> iterator = contactIds.iterator();
      while (iterator.hasNext()) {
        Contact contact = BbmApplication.getAdsModel().getUser(
            iterator.next());
        // A single contact whose existence is still MAYBE makes the whole attempt return false
        // without sending anything. Contacts known not to exist are simply left out.
        if (contact.exists == TriState.MAYBE) {
          hasPendingContacts = true;
          continue;
        }
        if (contact.exists != TriState.YES)
          continue;
        list.add(contact.uri);
      }
    } else {
      hasPendingContacts = false;
    }
    // Wait until every contact has been resolved before inviting
    if (!hasPendingContacts) {
      // groupName holds the group uri that GroupListAddResponseListener stores from the listAdd
      // response.
      String groupUri = activity.groupName.get();
      if (!TextUtils.isEmpty(groupUri)) {
        Group group = BbmApplication.getGroupRepository().getGroup(groupUri);
        if (group.exists != TriState.MAYBE) {
          String subject = group.subject;
          InviteManager.getInstance(this.activity).sendInvites(groupUri, subject, list);

          final ListenableFuture future = GroupUtils.resolveGroupUri(
              groupUri);
          // directExecutor runs the runnable on the thread that completes the future, or straight
          // away if the future is already done.
          future.addListener(
              new GroupCreationFinishedRunnable(this, future, groupUri),
              MoreExecutors.directExecutor());

          // The activity finishes before the future resolves. The runnable still holds the
          // activity through this task and uses it to open the conversation.
          activity.finish();
          return true;
        }
      }
    }
    return false;
  }
}
