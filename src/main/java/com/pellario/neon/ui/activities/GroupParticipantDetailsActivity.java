/*
 * Lists the members of one group and acts on a chosen member. onCreate needs a non-empty
 * "groupUri" Intent extra and finishes at once without it. Otherwise it chains membersSource into
 * ParticipantListAdapter, which is wrapped by the ChatsAdapter the list shows. A long press stores
 * the row in selectedMember and builds a context menu based on the viewer's membership, admin
 * rights and the row's ContactType. onContextItemSelected then acts on that stored row by showing
 * pending invites, cancelling, removing or inviting. The options menu handles barcode invites,
 * settings and the invite menu, and a barcode result (request 10022) is passed to InviteManager.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellario.neon.AppContext;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupMemberRemove;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.ui.ContactClickTask;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.ui.ContactType;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.InviteMenus;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupParticipantDetailsActivity extends ButtonToolbarActivity  {
    /**
     * Taken from the "groupUri" Intent extra; when it is null or empty the activity finishes in
     * onCreate.
     */
    protected String groupUri;
    /**
     * The application's models are captured when the activity object is constructed; the remove
     * actions send through its groupRepository.
     */
    protected final AppContext session = BbmApplication.getModels();
    /**
     * Cancelled in onPause and, when running, in onDestroy, whenever it is non-null.
     */
    ContactClickTask presenter;
    ImageDisplayRequest imageLoader;
    ChatsAdapter membersAdapter;
    private ParticipantListAdapter participantsAdapter;
    /**
     * Created in onCreate only for a valid groupUri; get() supplies the group for the context menu
     * and invite menu, and it is disposed in onDestroy.
     */
    BackgroundTask<Group> groupInfo;
    /**
     * Decides whether the invite item is shown in onPrepareOptionsMenu.
     */
    boolean canInvite;
    private GroupsMainToolbar toolbar;

    private final AdapterView.OnItemClickListener itemClickListener = new GroupMemberClickListener(this);

    /**
     * Set in onCreateContextMenu and read in onContextItemSelected, so a menu selection always
     * acts on the row that was long-pressed last.
     */
    private ContactRow selectedMember;

    /**
     * Active only from onResume to onPause; onDestroy deactivates it again and drops it.
     */
    private BackgroundTask2 membersListener = new MembershipRefreshTask(this);
    /**
     * Its value is compared against the repository's maximum member count before barcode invites
     * are allowed.
     */
    private BackgroundTask<Integer> memberCount = new ParticipantCountTask(this);


    /**
     * The sectioned member rows that feed ParticipantListAdapter.
     */
    private final LazyList<FriendGroup<ContactRow, List<ContactRow>>> membersSource = new ParticipantSectionsLoader(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        Logger.verbose("onCreateView", GroupParticipantDetailsActivity.class);
        getIntent().getStringExtra("groupUri");
        this.groupUri = getIntent().getStringExtra("groupUri");
        // With no group to show, it logs and finishes, leaving the toolbar, adapters and groupInfo
        // unset.
        if (this.groupUri == null || this.groupUri.isEmpty()) {
            Logger.error("GroupMembersFragment invoked without group uri", new Object[]{
                    getClass()
            });
            finish();
        } else {
            groupInfo = new ParticipantLoadTask(this);
            toolbar = (GroupsMainToolbar)findViewById(R.id.main_toolbar);
            // The title starts empty; toolbar.setup(groupUri) is given the group on the next line.
            setupToolbar(toolbar, "");
            toolbar.setup(groupUri);
            imageLoader = GroupUtils.createAvatarLoader(this);
            ListView membersList = (ListView)findViewById(R.id.group_members_list);
            // The adapters and listeners are attached only when the layout contains the members
            // list.
            if (membersList != null) {
                participantsAdapter = new ParticipantListAdapter(this, this, membersSource);
                // The ChatsAdapter wraps the participant adapter and is the one the list uses, so
                // list positions are resolved through membersAdapter.
                membersAdapter = new ChatsAdapter(this, participantsAdapter);
                membersList.setOnItemClickListener(itemClickListener);
                membersList.setAdapter(membersAdapter);
                // Registering makes a long press on a row call onCreateContextMenu.
                registerForContextMenu(membersList);
            }
        }
    }

    public void onCreateContextMenu(android.view.ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        android.widget.AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo =
                (android.widget.AdapterView.AdapterContextMenuInfo)contextmenuinfo;

        // The long-pressed position is mapped to its ContactRow through the same adapter the list
        // shows.
        selectedMember = (ContactRow)membersAdapter.getItem(adaptercontextmenuinfo.position);
        ViewGroup contextHeader = (ViewGroup)getLayoutInflater().inflate(R.layout.context_menu_header, null, false);
        InlineImageTextView headerName = (InlineImageTextView)contextHeader.findViewById(R.id.context_header);
        String displayName = selectedMember.displayName;
        // The custom header is used only when the header view exists and the row has a display
        // name; otherwise no header view is set.
        if (headerName != null && displayName != null) {
            headerName.setText(displayName);
            contextmenu.setHeaderView(contextHeader);
        }
        ContactRow contactrow = selectedMember;
        // Member actions are added only while the activity is active and has a group.
        if (isActive() && groupUri != null && !groupUri.isEmpty()) {
            Group group = groupInfo.get();
            // Actions need membership that is neither NO nor MAYBE, so a viewer whose membership
            // is NO or MAYBE sees only the header.
            if (group.membership != TriState.NO && group.membership != TriState.MAYBE && contextmenu != null) {

                // Each pending address-book invite, sent or received, offers "view pending
                // invitation". A non-contact offers an invite, and a sent group invite offers
                // cancelling it. Other types add nothing here.
                switch (contactrow.type) {
                    case BbmdsInviteSent:
                    case BbmdsInviteReceived:
                        contextmenu.add(0, R.id.actionmode_menu_item_groups_member_pendinginvite, 0,
                                R.string.slide_menu_view_pending_invitation);
                        break;
                    case NonContact:
                        contextmenu.add(0, R.id.actionmode_menu_item_groups_member_invite, 0, R.string.slide_menu_invite_to_bbm);
                        break;
                    case GroupInviteSent:
                        contextmenu.add(0, R.id.actionmode_menu_item_groups_member_groupsentinvite, 0,
                                R.string.cancel_invite);
                        break;
                    default:
                        break;
                }

                // Only admins get "remove", and never on their own row or on a group invite that
                // is still pending.
                if (group.isAdmin && contactrow.type != ContactType.Me && contactrow.type != ContactType.GroupInviteSent) {
                    contextmenu.add(0, R.id.actionmode_menu_item_groups_member_remove, 0,
                            R.string.slide_menu_remove_from_group);
                }
            }
        }
    }

    public boolean onContextItemSelected(MenuItem menuitem) {
        // Relies on selectedMember having been set by the long press that opened this menu.
        ContactType contacttype = selectedMember.type;

        switch (menuitem.getItemId()) {
            case R.id.actionmode_menu_item_groups_member_pendinginvite:
                // The same menu item serves both directions; the boolean passed to
                // showPendingInvite is true for a sent invite and false for a received one.
                ContactInfo contactinfo = BbmApplication.getGroupRepository().getContactInfo(selectedMember.contactKey);
                Logger.info("pending invite onItemClick", GroupParticipantDetailsActivity.class);
                if (contacttype == ContactType.BbmdsInviteReceived)
                    InviteMenus.showPendingInvite(this, contactinfo, false);
                else if (contacttype == ContactType.BbmdsInviteSent)
                    InviteMenus.showPendingInvite(this, contactinfo, true);
                else
                    Logger.error("the item on click in not a pending group invite", this);
                break;
            case R.id.actionmode_menu_item_groups_member_groupsentinvite:
                ContactRef contactref = (ContactRef)selectedMember.item;
                Logger.info("sent group invite cancel onItemClick", GroupParticipantDetailsActivity.class);
                ((GroupService)BbmApplication.getGroupRepository()).send(GroupDefaults.createSingleUnused(contactref.id));
                break;

            case R.id.actionmode_menu_item_groups_member_remove:
                ContactInfo contactinfo2 = BbmApplication.getGroupRepository().getContactInfo(selectedMember.contactKey);
                // The remove item is never added for the Me row, but a toast still explains that
                // admins cannot remove themselves.
                if (contacttype == ContactType.Me)
                    ToastUtils.showToast(this, getString(R.string.group_edit_admin_cannot_remove_self));
                else
                if (contacttype == ContactType.BbmdsInviteSent || contacttype == ContactType.BbmdsInviteReceived) {
                    // Members still at a pending address-book invite are not removed directly.
                    // Instead a "groupContactInactive" list holding one {"uri": contact uri}
                    // object is sent with groupUri as its id, and a JSONException is only logged.
                    try {
                        List<JSONObject> list_jsons = new ArrayList<>();
                        list_jsons.add(new JSONObject().put("uri", contactinfo2.uri));
                        ((GroupService)session.groupRepository).send(GroupDefaults.createJsonList(list_jsons, "groupContactInactive").withId(groupUri));
                    } catch (JSONException jsonexception) {
                        Logger.logException(jsonexception);
                    }
                } else {
                    // Every other member gets a GroupMemberRemove for the contact's uri in this
                    // group; the local groupUri holds the same value as the field.
                    GroupRepository grouprepository = session.groupRepository;
                    String contactUri = contactinfo2.uri;
                    String groupUri = this.groupUri;
                    GroupService ggs = (GroupService) grouprepository;
                    ggs.send(new GroupMemberRemove(contactUri, groupUri));
                }
                break;

            case R.id.actionmode_menu_item_groups_member_invite:
                ContactInfo inviteContact = BbmApplication.getGroupRepository().getContactInfo(selectedMember.contactKey);
                Logger.info("non-contact onItemClick", GroupParticipantDetailsActivity.class);
                // The invite uses the contact's name and pin.
                InviteManager.inviteContact(this, inviteContact.name, inviteContact.pin);
                break;
            default:
                break;
        }
        // The base result is returned even when one of the cases above handled the item.
        return super.onContextItemSelected(menuitem);
    }

    public boolean onPrepareOptionsMenu(android.view.Menu menu) {

        // A null menu returns false, so nothing is shown.
        if (menu == null) {
            return false;
        } else {
            setMenuItemVisible(menu.findItem(R.id.group_profile_menu_invite), canInvite);
            // Leaving is offered on the group's profile, which shares this menu.
            setMenuItemVisible(menu.findItem(R.id.group_profile_menu_leave), false);
            // The leave item is hidden on every call, whatever the state.
            return super.onPrepareOptionsMenu(menu);
        }
    }

    public boolean onCreateOptionsMenu(android.view.Menu menu) {

        // Returning true makes the inflated group profile menu visible.
        getMenuInflater().inflate(R.menu.profile_group_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {

        boolean handled;
        switch (menuitem.getItemId()) {
            case R.id.group_profile_menu_barcode:
                Logger.info("Group Profile Barcode Clicked", ViewGroupProfileActivity.class);
                // A barcode scan starts only below the member limit, for example 49 members with a
                // maximum of 50; at 50 a toast is shown instead. Request code 10022 is matched in
                // onActivityResult.
                if (memberCount.get().intValue() < BbmApplication.getGroupRepository().getMaxMembers().get().intValue())
                    InviteManager.startBarcodeScan(this, 10022, groupUri);
                else
                    ToastUtils.showToast(this, getString(R.string.group_max_members));

                handled = true;
                break;
            case R.id.group_profile_menu_setting:
                Logger.info("Group Profile Setting Clicked", ViewGroupProfileActivity.class);
                GroupUtils.startGroupSettings(this, groupUri);
                handled = true;
                break;
            case R.id.group_profile_menu_invite:
                // The invite menu gets the loaded group and the current member count.
                InviteMenus.showInviteMenu(this, groupInfo.get(), memberCount.get().intValue());
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuitem);
                break;
        }

        return handled;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        android.content.Context context;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply with data for request 10022 is handled.
        if (intent != null && resultCode == RESULT_OK && requestCode == 10022) {
            // The group is read again from the models repository rather than from groupInfo.
            Group group = BbmApplication.getModels().groupRepository.getGroup(groupUri);
            // The group invite extras are added only if there is still room and the user is an
            // admin or invites are enabled. Otherwise the scan result is still handled, just
            // without them.
            if (memberCount.get().intValue() < BbmApplication.getGroupRepository().getMaxMembers().get().intValue() &&
                    (group.isAdmin || group.inviteEnabled)) {
                intent.putExtra("group_invite", true);
                intent.putExtra("group_uri", groupUri);
                intent.putExtra("group_name", group.name);
            }
            context = getApplicationContext();
            InviteManager.getInstance(context).handleResult(intent, this);
        }
    }

    public void onResume() {
        super.onResume();
        Logger.verbose("onResume", GroupParticipantDetailsActivity.class);
        // The toolbar monitor, member listener and both adapters are started here; onPause stops
        // the adapters and listener in reverse order.
        toolbar.monitor.activate();
        membersListener.activate();
        participantsAdapter.start();
        membersAdapter.resume();
    }

    public void onPause() {
        super.onPause();
        Logger.verbose("onPause", GroupParticipantDetailsActivity.class);
        membersAdapter.pause();
        participantsAdapter.stop();
        membersListener.deactivate();
        // Any running contact-click work is cancelled when the screen leaves the foreground.
        if (presenter != null)
            presenter.cancel();
    }

    public void onDestroy() {
        // Each resource is released and nulled only if it was created, because onCreate may have
        // finished early.
        if (membersAdapter != null) {
            membersAdapter.destroy();
            membersAdapter = null;
        }
        // The presenter is cancelled here only while it is still running.
        if (presenter != null && presenter.running) {
            presenter.cancel();
            presenter = null;
        }
        if (toolbar != null) {
            toolbar.release();
            toolbar = null;
        }
        if (groupInfo != null) {
            groupInfo.dispose();
            groupInfo = null;
        }
        if (imageLoader != null) {
            imageLoader.flushCache();
            imageLoader.detach(this);
            imageLoader = null;
        }
        if (membersListener != null) {
            membersListener.deactivate();
            membersListener = null;
        }
        // The base onDestroy runs after all of this activity's resources are released.
        super.onDestroy();
    }
}
