/*
 * Handles a tap on a contact row by choosing an action from the row's kind: opening one's own
 * profile, showing a pending invite, launching a chat, opening a sent group invite, or sending an
 * invite to a PIN. Each branch looks up fresh state in the group repository using the row's keys.
 * attempt returns false while the looked-up state is MAYBE. It returns true otherwise, including
 * when the state is NO, the context is null or the kind is Default; in those cases nothing
 * happens.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.SentPendingInviteActivity;
import com.pellario.neon.ui.activities.ViewProfileActivity;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.TriState;

public final class ContactClickTask
    extends ConditionalTask
{
    private ContactRow row;
    private Context context;
    private ContactType type;

    public ContactClickTask(Context context, ContactRow row)
    {
        this.row = row;
        this.context = context;
        // The kind is copied once here, so a later change to row.type does not change which branch
        // runs.
        this.type = row.type;
    }

    @Override
    protected final boolean attempt()
        throws TaskException
    {
        boolean success = true;
        // With no context nothing can be started, and the task still reports success.
        if ( context != null )
        {
            switch ( type )
            {
                // Opening one's own profile needs no lookup.
                case Me:
                {
                    Intent myProfileIntent = new Intent( context, ViewProfileActivity.class );
                    context.startActivity( myProfileIntent );
                }
                break;
                case BbmdsInviteSent:
                {
                    ContactInfo info = BbmApplication.getGroupRepository().getContactInfo( row.contactKey );

                    if ( info.inviteState == TriState.MAYBE )
                    {
                        success = false;
                    }
                    else if ( info.inviteState == TriState.YES )
                    {
                        // Sent invites pass true so PendingInviteTask picks the sent-invite
                        // screen; received ones below pass false.
                        InviteMenus.showPendingInvite( context, info, true );
                    }
                }
                break;
                case BbmdsInviteReceived:
                {
                    ContactInfo info = BbmApplication.getGroupRepository().getContactInfo( row.contactKey );
                    if ( info.inviteState == TriState.MAYBE )
                    {
                        success = false;
                    }
                    else if ( info.inviteState == TriState.YES )
                    {
                        InviteMenus.showPendingInvite( context, info, false );
                    }
                }
                break;
                // Both kinds open a chat keyed by info.key.
                case BBMContact:
                case OuterCircle:
                {
                    ContactInfo info = BbmApplication.getGroupRepository().getContactInfo( row.contactKey );
                    if ( info.inviteState == TriState.MAYBE )
                    {
                        success = false;
                    }
                    else if ( info.inviteState == TriState.YES )
                    {
                        ChatLauncher.launchChat( context, info.key );
                    }
                }
                break;
                case GroupInviteSent:
                {
                    // Here row.item must be a ContactRef; its id selects the sent invitation.
                    ContactRef contact = BbmApplication.getGroupRepository().getSentInvitation( ((ContactRef) row.item).id );
                    if ( contact.state == TriState.MAYBE )
                    {
                        success = false;
                    }
                    else if ( contact.state == TriState.YES )
                    {
                        // Both the invitation and its group must be resolved. A MAYBE on either
                        // makes the attempt fail, and a group with invites disabled opens nothing.
                        Group sentInvite = BbmApplication.getGroupRepository().getGroup( row.groupKey );
                        if ( sentInvite.exists == TriState.MAYBE )
                        {
                            success = false;
                        }
                        else if ( sentInvite.inviteEnabled )
                        {
                            // The screen gets everything it shows through extras: the invite id
                            // and invitee, the group's timestamp, name and protection flags, and
                            // the invitee's custom PIN.
                            Intent i = new Intent( context, SentPendingInviteActivity.class );
                            i.putExtra( "inviteId", contact.inviteId );
                            i.putExtra( "invitee", contact.invitee );
                            i.putExtra( "isGroup", true );
                            i.putExtra( "group_timestamp", contact.groupTimestamp );
                            i.putExtra( "group_name", sentInvite.name );
                            i.putExtra( "isProtectedGroup", sentInvite.protectedGroup );
                            i.putExtra( "isAutoPassphraseEnabled", sentInvite.autoPassphrase );
                            i.putExtra( "inviteeCustomPin", contact.inviteeCustomPin );
                            context.startActivity( i );
                        }
                    }

                }
                break;
                case NonContact:
                {
                    ContactInfo i = BbmApplication.getGroupRepository().getContactInfo( row.contactKey );
                    if ( i.inviteState == TriState.MAYBE )
                    {
                        success = false;
                    }
                    else if ( i.inviteState == TriState.YES )
                    {
                        // The context must be an Activity here, or the cast throws
                        // ClassCastException.
                        InviteManager.sendInvite( (android.app.Activity) context, i.pin );
                    }
                }
                break;
                default:
            }
        }

        return success;
    }
}
