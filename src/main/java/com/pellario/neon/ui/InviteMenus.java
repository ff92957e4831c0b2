/*
 * Builds the group invite menu and works out what kind of row a contact is. showInviteMenu offers
 * barcode, PIN, BBM-contact and email invite actions when the group can still take members, and
 * otherwise shows a toast. showPendingInvite runs a PendingInviteTask through ConditionalTask.
 * resolveContactType classifies a contact as Me, a BBM pending invite, a BBM contact, outer circle
 * or non-contact. It decides from the invite record, the pending invite list and contact lookups.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.InviteRecord;
import com.pellario.neon.ui.dialogs.DialogMenuItem;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public final class InviteMenus
{
    public static void showInviteMenu(Activity activity, Group invite, int contacts)
    {
        // A group with invites disabled or no invite code gets no menu and no message.
        if ( ( invite.inviteEnabled ) && ( !TextUtils.isEmpty( invite.inviteCode ) ) )
        {
            // With a maximum of 30, a count of 29 shows the menu and a count of 30 shows the
            // full-group toast.
            if ( contacts < BbmApplication.getGroupRepository().getMaxMembers().getValue() )
            {
                List<DialogMenuItem> actions = new ArrayList<DialogMenuItem>();
                actions.add( new DialogMenuItem( R.string.invite_menu_invite_barcode, R.drawable.ic_barcode_grey, new BarcodeInviteAction( activity, invite ) ) );
                actions.add( new DialogMenuItem( R.string.invite_menu_invite_pin, R.drawable.ic_invite_by_pin, new PinInviteAction( activity, invite ) ) );
                actions.add( new DialogMenuItem( R.string.invite_bbm_contact, R.drawable.ic_invite_by_pin, new BbmContactInviteAction( activity, invite, contacts ) ) );
                actions.add( new DialogMenuItem( R.string.invite_menu_invite_email, R.drawable.ic_invite_email, new EmailInviteAction( activity, invite ) ) );
                // InviteManager is initialized for this activity before the menu is shown, on
                // every call.
                InviteManager.init( activity );
                InviteManager.showMenu( activity, actions );
            }
            else
            {
                ToastUtils.showToast( activity, BbmApplication.getInstance().getString( R.string.group_max_members ) );
            }
        }
    }

    public static void showPendingInvite(Context context, ContactInfo info, boolean sent)
    {
        ConditionalTask.runTask( new PendingInviteTask( info, context, sent ) );
    }

    public static ContactType resolveContactType(ContactInfo info)
    {
        // The pending invite list is fetched up front, but it is only read if the record resolves
        // to someone other than the current user.
        TaskResult result = BbmApplication.getModels().bbmdsModel.getPendingInvites();
        InviteRecord inviteRecord = BbmApplication.getModels().bbmdsModel.getPinToUser( info.key );
        ContactType type = ContactType.Default;

        // A record whose status is still MAYBE classifies the contact as NonContact at once.
        if ( inviteRecord.status == TriState.MAYBE )
        {
            type = ContactType.NonContact;
        }
        else
        {
            String userId = inviteRecord.userId;
            // A record user id equal to getUserUri() means the row is the signed-in user.
            if ( BbmApplication.getAdsModel().getUserUri().equals( userId ) )
            {
                type = ContactType.Me;
            }
            else
            {
                if ( result.isSuccess() )
                {
                    for ( ContactInvite invite : (List<ContactInvite>) result.getResult() )
                    {
                        if ( invite.userId.equals( userId ) )
                        {
                            // A pending BBM invite for this user decides the type outright, by its
                            // incoming flag, before any contact lookups.
                            return invite.incoming ? ContactType.BbmdsInviteReceived : ContactType.BbmdsInviteSent;
                        }
                    }
                }
                Optional<Contact> contact = ContactNames.findContact( info );
                Optional contactKey = Optional.absent();

                if ( contact.isPresent() )
                {
                    // The contact key is set only when toLocalContact gives a non-null value.
                    contactKey = Optional.fromNullable( ContactNames.toLocalContact( contact.get() ) );
                }

                // A non-zero contactKey can override both values: the contact only when its
                // bbmEnabled is YES, and the key only when k.isPresent() is true.
                if ( info.contactId != 0 )
                {
                    Optional<Contact> byContactId = ContactNames.findByContactId( info.contactId );
                    if ( byContactId.isPresent() && byContactId.get().bbmEnabled == TriState.YES )
                    {
                        contact = byContactId;
                    }
                    Optional localContact = Optional.fromNullable( ContactNames.findLocalContact( info.contactId ) );
                    if ( localContact.isPresent() )
                    {
                        contactKey = localContact;
                    }
                }

                // A contact that isBbmUser accepts, or no contact at all, becomes OuterCircle when
                // a key was found and NonContact otherwise; any other found contact becomes
                // BBMContact.
                if ( contact.isPresent() )
                {
                    if ( ContactNames.isBbmUser( contact.get().bbmUserId ) )
                    {
                        type = contactKey.isPresent() ? ContactType.OuterCircle : ContactType.NonContact;
                    }
                    else
                    {
                        type = ContactType.BBMContact;
                    }
                }
                else
                {
                    type = contactKey.isPresent() ? ContactType.OuterCircle : ContactType.NonContact;
                }

            }
        }
        return type;
    }
}
