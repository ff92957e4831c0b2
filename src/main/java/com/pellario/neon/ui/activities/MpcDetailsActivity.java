/*
 * Shows the participants of the multi-party chat named by the "MPCUri" extra in a RecyclerView and
 * lets the user act on them. onCreate builds a participant loader and an update monitor. The
 * monitor is activated in onResume and disposed in onPause. The loader is paused in onPause and
 * disposed in onDestroy. A tap on a participant either moves the contextual action-mode selection
 * or, by the participant's role, opens a chat, an invite screen or sends an invite. The same role
 * decides which action-mode menu items are visible. The "invite more" item opens a contact picker,
 * and its result becomes an invite-to-conference request submitted to the entity store.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.invite.InviteHelper;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteToConferenceRequest;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ParticipantRole;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class MpcDetailsActivity extends BaseActivity
{
    /**
     * Non-null only while the contextual action mode is on screen; showActionModeFor starts it and
     * finishParticipantActionMode clears it.
     */
    ActionMode actionMode;
    MpcParticipantsAdapter participantAdapter;
    String mpcUri;
    /**
     * Holds the loaded Conversation; get() can be null before loading completes, which the invite
     * menu checks.
     */
    BackgroundTask<Conversation> participantsLoader;
    String conversationTitle;
    private BackgroundTask2 presenceObserver;
    private android.view.ActionMode.Callback actionModeCallback;
    /**
     * Used for the key-exchange check, for add-as-contact visibility and for choosing the
     * restricted invite flow.
     */
    boolean isAdmin;

    public MpcDetailsActivity()
    {
        actionModeCallback = new MpcParticipantActionModeCallback(this);
    }

    // Toggles the selection while the action mode is shown, otherwise opens the action that fits the participant
    void onParticipantClicked(int position)
    {
        Participant participant = participantAdapter.getItem(position);
        // While the action mode is open, tapping the already selected participant ends it; tapping
        // another participant moves the selection to that row.
        if(actionMode != null)
        {
            if(participantAdapter.isSelected(participant))
                actionMode.finish();
            else
                showActionModeFor(position);
        } else
        {
            Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
            // A participant in KeyExchange gets the key-exchange screen only when canAddAsContact
            // allows it; otherwise the role-based handling below applies.
            if(participant.state == ParticipantState.KeyExchange && ChannelHelper.canAddAsContact(participant, isAdmin))
            {
                ChannelHelper.showKeyExchange(contact, mpcUri);
            } else
            {
                // The role minus one indexes MpcDetailsSwitchMap.participantRole, which maps the
                // role to the case labels here; a role mapped to anything other than 1, 2 or 3
                // does nothing.
                switch(MpcDetailsSwitchMap.participantRole[getParticipantRole(contact) - 1])
                {
                case 1:
                    ChatLauncher.launchAdScreen(this, contact.uri);
                    break;

                case 2:
                    InviteHelper.openInvite(this, contact);
                    break;

                case 3:
                    // The invite goes out only when canInvite accepts the invite target.
                    if(InviteManager.canInvite(ContactNames.getAddress(contact)))
                        InviteManager.sendInvite(this, ContactNames.getAddress(contact));
                    break;

                default:
                    break;
                }
            }
        }
    }

    void viewContactProfile(Contact contact)
    {
        // The profile screen receives the contact through the "user_uri" extra.
        Intent intent = new Intent(this, ViewProfileActivity.class);
        intent.putExtra("user_uri", contact.uri);
        startActivity(intent);
    }

    // Entry points for the action mode callback of this package.
    static void viewContactProfile(MpcDetailsActivity activity, Contact contact)
    {
        activity.viewContactProfile(contact);
    }

    /**
     * The action mode is gone, so the next tap opens a new one instead of reusing it.
     */
    static void finishParticipantActionMode(MpcDetailsActivity activity)
    {
        activity.actionMode = null;
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mpc_details);
        Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.team_care_chat_participants));
        Logger.info("onCreateView", com.pellario.neon.ui.activities.MpcDetailsActivity.class);
        mpcUri = getIntent().getStringExtra("MPCUri");
        // Fails at once, because the loader and the adapter are both keyed by this URI.
        if(mpcUri == null || mpcUri.isEmpty())
            throw new IllegalStateException("MpcDetailsActivity invoked without MPC uri");
        participantsLoader = new MpcParticipantLoader(this);
        presenceObserver = new MpcDetailsUpdateMonitor(this);
        RecyclerView recyclerview = (RecyclerView)findViewById(R.id.participant_list);
        participantAdapter = new MpcParticipantsAdapter(this, recyclerview, mpcUri);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the notifyItemChanged call in showActionModeFor redraws the row
        // in place instead of animating it.
        recyclerview.setItemAnimator(null);
        recyclerview.setAdapter(participantAdapter);
    }

    public final void onResume()
    {
        super.onResume();
        // Updates are watched only while the screen is in the foreground.
        presenceObserver.activate();
    }

    public final void onPause()
    {
        super.onPause();
        presenceObserver.dispose();
        // The loader is only paused here; it is disposed once, in onDestroy.
        participantsLoader.pause();
    }

    public final void onDestroy()
    {
        participantsLoader.dispose();
        super.onDestroy();
    }

    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuinflater = getMenuInflater();
        menuinflater.inflate(R.menu.menu_mpc_details, menu);
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch(menuitem.getItemId())
        {
        default:
            return super.onOptionsItemSelected(menuitem);

        case R.id.bbm_invitemore:
            Logger.debug("InviteMore onItemClick", com.pellario.neon.ui.activities.MpcDetailsActivity.class);
            Intent intent = new Intent(this, com.pellario.neon.ui.activities.SelectContactActivity.class);
            // If the conversation has not loaded, nothing opens, yet the item still counts as
            // handled.
            if(participantsLoader.get() != null)
                if(isAdmin && participantsLoader.get().restricted)
                {
                    ChannelHelper.showRestrictedInvite(this, mpcUri);
                } else
                {
                    // Current adapter participants are passed along so the picker can leave them
                    // out.
                    ChannelHelper.putExcludedParticipants(intent, participantAdapter.items);
                    intent.putExtra("com.pellario.neon.showifbusy", true);
                    if(participantsLoader.get().isProtected)
                    {
                        intent.putExtra("com.pellario.neon.showifprotected", true);
                        intent.putExtra("com.pellario.neon.showprotectedcontacts", 3);
                        intent.putExtra("com.pellario.neon.additionalmessage", getString(R.string.protected_mpc_invite_picker_message));
                    }
                    intent.putExtra("com.pellario.neon.showStartChatFromPin", false);
                    // Request code 1 is the one handled in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            return true;
        }
    }

    protected final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // A result without data, or arriving before the loader exists, is ignored.
        if(intent != null)
            if(participantsLoader != null)
                switch(requestCode)
                {
                default:
                    break;

                case 1:
                    ArrayList<String> uris = intent.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
                    ArrayList<String> pins = intent.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
                    // Either list may be missing and then counts as zero; for example, 2 URIs and
                    // no PINs make 2, so a request is built.
                    int uriCount = uris == null ? 0 : uris.size();
                    int pinCount = pins == null ? 0 : pins.size();
                    if(uriCount + pinCount > 0)
                    {
                        List<JSONObject> list = JsonRequestBuilder.buildContactPayloads(pins, uris);
                        InviteToConferenceRequest invitetoconferencerequest = CallStateHolder.inviteToConference(participantsLoader.get().uri, list);
                        EntityStore entitystore = ((EntityStore)BbmApplication.getAdsModel());
                        entitystore.submit(invitetoconferencerequest);
                    }
                    break;
                }
    }

    /**
     * Returns NONE for an empty URI, for the URI from getUserUri(), or while invites are
     * still pending. Returns INVITE_PENDING for an outgoing invite to the contact. Otherwise
     * returns CONTACT or NON_CONTACT.
     */
    private static int getParticipantRole(Contact contact)
    {
        String ownUri = BbmApplication.getAdsModel().getUserUri();
        String contactUri = contact.uri;
        TaskResult taskresult = BbmApplication.getAdsModel().getPendingInvites();
        if(contactUri.isEmpty() || ownUri.equals(contactUri) || taskresult.isPending())
            return ParticipantRole.NONE;
        // Scans the pending invites for an outgoing invite to this user; an incoming invite from
        // the same user does not count.
        Iterator iterator = ((List)taskresult.get()).iterator();
        ContactInvite contactinvite;
        do
        {
            if(!iterator.hasNext())
            {
                // Reached only when no matching outgoing invite exists; any bbmContact value other
                // than YES gives NON_CONTACT.
                if(BbmApplication.getAdsModel().getUser(contactUri).bbmContact == TriState.YES)
                    return ParticipantRole.CONTACT;
                return ParticipantRole.NON_CONTACT;
            }
            contactinvite = (ContactInvite)iterator.next();
        } while(!contactinvite.userUri.equals(contactUri) || contactinvite.incoming);
        return ParticipantRole.INVITE_PENDING;
    }

    public final boolean showActionModeFor(int position)
    {
        // The action mode is started only once; later calls reuse it and just refresh its menu,
        // header and selection.
        if(actionMode == null)
            actionMode = startActionMode(actionModeCallback);
        Participant participant = participantAdapter.getItem(position);
        Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
        Menu menu = actionMode.getMenu();
        MenuItem addContactItem = menu.findItem(R.id.actionmode_add_participant_as_contact);
        MenuItem viewProfileItem = menu.findItem(R.id.actionmode_view_contact_profile);
        // Uses the same role mapping as onParticipantClicked; case 1 offers the profile, case 2
        // offers neither item, and case 3 offers add-as-contact only when allowed. The default
        // case keeps whatever visibility was set before.
        switch(MpcDetailsSwitchMap.participantRole[getParticipantRole(contact) - 1])
        {
        case 1:
            addContactItem.setVisible(false);
            viewProfileItem.setVisible(true);
            break;

        case 2:
            addContactItem.setVisible(false);
            viewProfileItem.setVisible(false);
            break;

        case 3:
            addContactItem.setVisible(ChannelHelper.canAddAsContact(participant, isAdmin));
            viewProfileItem.setVisible(false);
            break;

        default:
            break;
        }
        // A new header is inflated on every call so it shows the name of the participant just
        // tapped.
        View view = LayoutInflater.from(this).inflate(R.layout.actionmode_header, null);
        InlineImageTextView inlineimagetextview = (InlineImageTextView)view.findViewById(R.id.actionmode_name);
        inlineimagetextview.setText(ContactNames.getDisplayName(contact));
        actionMode.setCustomView(view);
        MpcParticipantsAdapter mpcparticipantsadapter = participantAdapter;
        // Runs before the new participant is stored; selectedItems is keyed by userUri, so
        // selecting the same participant twice leaves one entry.
        mpcparticipantsadapter.removeSelectedMissing();
        Participant selectedParticipant = mpcparticipantsadapter.getItem(position);
        mpcparticipantsadapter.selectedItems.put(selectedParticipant.userUri, selectedParticipant);
        // Only the tapped row is rebound to show its selected state.
        mpcparticipantsadapter.notifyItemChanged(position);
        return true;
    }
}
