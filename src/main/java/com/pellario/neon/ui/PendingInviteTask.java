/*
 * Task run by InviteMenus.showPendingInvite that opens the screen for one BBM pending contact
 * invite. It maps the contact's key to an invite record and finds the pending invite whose user id
 * matches that record. It then starts either the sent or the received pending-invite activity with
 * that invite's id. execute returns false only while the record's status is MAYBE or the pending
 * list cannot be fetched.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.InviteRecord;
import com.pellario.neon.ui.activities.ReceivedPendingInviteActivity;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;
import com.pellario.neon.util.TriState;

import java.util.List;

final class PendingInviteTask
    implements Task
{
    final ContactInfo contact;
    final Context context;
    final boolean sent;

    PendingInviteTask(ContactInfo contact, Context context, boolean sent)
    {
        this.contact = contact;
        this.context = context;
        this.sent = sent;
    }

    @Override
    public final boolean execute()
        throws TaskException
    {
        boolean started = false;
        InviteRecord inviteRecord = BbmApplication.getModels().bbmdsModel.getPinToUser( contact.key );
        if ( inviteRecord.status != TriState.MAYBE )
        {
            // NO means there is no user to look up, so the task counts as done without opening
            // anything.
            if ( inviteRecord.status == TriState.NO )
            {
                started = true;
            }
            else
            {
                String pendingContactId = null;
                TaskResult result = BbmApplication.getModels().bbmdsModel.getPendingInvites();
                if ( result.isSuccess() )
                {
                    for ( ContactInvite invite : (List<ContactInvite>) result.getResult() )
                    {
                        // The first matching entry wins: with entries for users A and B and a
                        // record for user B, B's invite id is used.
                        if ( invite.userId.equals( inviteRecord.userId ) )
                        {
                            pendingContactId = invite.id;
                            break;
                        }
                    }

                    if ( pendingContactId != null )
                    {
                        // The sent flag from the caller picks which of the two screens opens.
                        Class<?> inviteClass = sent ?
                            SentPendingInviteActivity.class :
                            ReceivedPendingInviteActivity.class;
                        Intent intent = new Intent( context, inviteClass );
                        intent.putExtra( "pending_contact_id", pendingContactId );
                        context.startActivity( intent );
                    }
                    // No match still returns true, so the task finishes without opening a screen.
                    started = true;
                }
            }
        }
        return started;
    }
}
