/*
 * Menu action that starts an email invite. It creates a random request id, records a
 * PendingEmailInvite under that id in the group client's pending list, then sends a group request
 * built from the invite code that carries the same id.
 */
package com.pellario.neon.ui;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.ui.invite.PendingEmailInvite;

import java.util.UUID;

final class EmailInviteAction
    implements ActionCallback
{
    final Activity activity;
    final Group invite;

    EmailInviteAction(Activity activity, Group invite)
    {
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final void onAction()
    {
        String requestId = UUID.randomUUID().toString();
        PendingEmailInvite pendingInvite = new PendingEmailInvite( activity, requestId, invite );

        // Registered before the send, so the pending entry already exists when the request goes
        // out; the repository must be a GroupService for the cast below.
        BbmApplication.getModels().groupRepository.client.pendingInvites.add( pendingInvite );
        ( (GroupService) BbmApplication.getModels().groupRepository ).send( GroupDefaults.forCode( invite.inviteCode ).withId( requestId ) );
    }
}
