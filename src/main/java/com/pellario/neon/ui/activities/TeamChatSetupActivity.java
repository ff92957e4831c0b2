/*
 * Builds the member list for a protected team chat and either starts a new chat or, when the
 * intent carries a "conversation_uri" extra, invites more members to that conversation. Members
 * arrive from two paths: the contact picker (request 1002), whose picks go straight into
 * selectionManager, and a directory search, whose ticked results first collect in
 * selectedContacts. For ticked directory users without an invitable PIN, resolveSelectedContacts
 * runs an async userLookup. Its results are merged by applyResolvedPins, failures are dropped by
 * removeUnresolvedContacts, and refreshSelection moves the survivors into selectionManager.
 * Confirming submits a StartConference or InviteToConferenceRequest to the model's EntityStore.
 */
package com.pellario.neon.ui.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteToConferenceRequest;
import com.pellario.neon.model.StartConference;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageEditText;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.SearchItemType;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.directory.ProfileItem;
import com.pellario.neon.util.directory.SearchSession;
import com.pellario.neon.util.directory.UserLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TeamChatSetupActivity extends BaseActivity {
    private final long searchDelayMillis = 500L;

    String conversationUri;
    /**
     * Set to false in onCreate when a conversation URI is supplied. It picks the toolbar title and
     * button label, and whether the subject field or the protected-chat message is shown.
     */
    boolean isNewChat = true;

    /**
     * Passed to the contact picker as the list of contact URIs it must leave out.
     */
    ArrayList<String> excludedContactUris = new ArrayList<String>();
    HashSet<Long> pendingIds = new HashSet<Long>();
    /** Directory user id to PIN, filled by PinLookupCallback and read by SearchResultsLoader. */
    final HashMap<Long, String> pinLookupResults = new HashMap<Long, String>();
    public ChatMemberSelection selectionManager = new ChatMemberSelection(this);

    Handler mainHandler = new Handler(Looper.getMainLooper());
    Runnable pendingSearchTask;

    ObservableValue<Boolean> searchInProgress = new ObservableValue<Boolean>(false);

    private ConditionalTask conversationLoader;

    /**
     * Search results the user has ticked but that are not yet in selectionManager. Being a set, a
     * result is held once; showParticipants clears it, so ticks not confirmed are lost when
     * leaving search mode.
     */
    HashSet<SearchItem> selectedContacts = new HashSet<SearchItem>();
    HashMap<Long, String> resolvedNames = new HashMap<Long, String>();

    final UserLookup userLookup = new UserLookup();

    BbmdsModel dataService = BbmApplication.getAdsModel();

    SearchSession sessionTracker = new SearchSession();

    private BackgroundTask2 presenceListener;

    private TextWatcher subjectTextWatcher;
    private SearchView.OnQueryTextListener queryTextListener;
    private final AdapterView.OnItemClickListener itemClickListener;
    private BackgroundTask2 statusListener;

    long lastQueryTime;

    private LinearLayout parentLayout;
    private View lookupProgress;

    ButtonToolbar toolbar;
    InlineImageEditText subjectEdit;
    ImageButton addContactButton;
    View selectedUsersLayout;
    View emptyLayout;
    SearchView userSearchView;
    View cloudDirSearchResults;
    ListView searchResultsList;
    TextView searchResultsEmpty;

    TextView listTypeHeader;

    ItemComparatorBase<SearchItem> contactSource;
    EnterpriseUserAdapter searchResultsAdapter;
    private ReadOnlyUserAdapter selectedUsersAdapter;

    private SearchItem contextContact;

    /**
     * Every listener is built here with a back reference to this activity. conversationLoader only
     * runs for an existing chat (started in onCreate), while presenceListener and statusListener
     * are started in onResume and stopped in onPause.
     */
    public TeamChatSetupActivity() {
        conversationLoader = new ActiveContactsTask(this);

        presenceListener = new PositiveButtonUpdater(this);

        subjectTextWatcher = new SearchTextWatcher(this);
        queryTextListener = new TeamChatSearchQueryListener(this);

        itemClickListener = new SearchResultClickListener(this);

        statusListener = new SearchStatusUpdater(this);
    }

    static void showSearchFailed(TeamChatSetupActivity activity) {
        activity.hideLookup();
        activity.searchResultsEmpty.setVisibility(View.VISIBLE);
        activity.getResources().getColor(R.color.search_result_error_red);
        // With no results listed, the directory-failure text is shown; otherwise the team-chat
        // failure text appears while the earlier results stay in the list.
        if (activity.contactSource.getList().size() == 0) {
            activity.searchResultsEmpty.setText(activity.getString(R.string.cloud_directory_search_failed));
        } else {
            activity.searchResultsEmpty.setText(activity.getString(R.string.team_chat_search_failed));
        }
    }

    /**
     * Drops selected contacts without an invitable address and tells the user which lookups failed.
     */
    static void removeUnresolvedContacts(TeamChatSetupActivity activity) {
        // Failures are gathered first and removed afterwards, because removing from the HashSet
        // inside its own for-each loop would throw ConcurrentModificationException.
        List<SearchItem> unresolved = new ArrayList<SearchItem>();
        for (SearchItem item : activity.selectedContacts) {
            if (!isInvitable(item.getContactId())) {
                unresolved.add(item);
            }
        }
        activity.selectedContacts.removeAll(unresolved);
        int size = unresolved.size();
        if (size != 0) {
            // The leading newline puts the name on its own line. The name is only used by the
            // single-failure message.
            String firstName = "\n" + unresolved.get(0).getDisplayName();
            String message;
            if (size != 1) {
                // Every item still in the set has passed isInvitable, so anyResolved is simply
                // whether any item remains. Example: 3 ticked and 2 failed gives the "multiple"
                // text; 2 ticked and both failed leaves the set empty and gives the "all" text.
                boolean anyResolved = false;
                for (SearchItem item : activity.selectedContacts) {
                    if (isInvitable(item.getContactId())) {
                        anyResolved = true;
                        break;
                    }
                }
                message = activity.getResources()
                        .getString(anyResolved ? R.string.enterprise_user_search_multiple_pin_lookup_failed
                        : R.string.enterprise_user_search_all_pin_lookup_failed);
            } else {
                message = activity.getResources()
                        .getString(R.string.enterprise_user_search_single_pin_lookup_failed, firstName);
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity,
                    R.style.BBMAppTheme_dialog);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.create().show();
        }
        // Runs whether or not anything failed, so the invitable survivors always move into the
        // selection.
        activity.refreshSelection();
    }

    /**
     * Merges looked-up PINs (user id to PIN) into ticked directory users that still lack an
     * invitable PIN. Users who already have one keep it, and ids absent from the map stay
     * unresolved for removeUnresolvedContacts.
     */
    static void applyResolvedPins(TeamChatSetupActivity activity, HashMap map) {
        for (SearchItem item : activity.selectedContacts) {
            if (item.type == SearchItemType.CLOUD) {
                ProfileItem user = item.profile;
                if (!isInvitable(user.pin) && map.containsKey(user.id)) {
                    user.pin = (String) map.get(user.id);
                }
            }
        }
    }

    /**
     * A transparent overlay shows progress without tinting the content behind it, unlike the
     * tinted one used for PIN lookups.
     */
    static void showTransparentLookup(TeamChatSetupActivity activity) {
        activity.showLookup(true);
    }

    /**
     * Switches the screen into search mode: the results panel is shown, and the selected list, add
     * button, subject, protected message and shadow are hidden. showParticipants reverses each of
     * these steps.
     */
    static void showSearchResults(TeamChatSetupActivity activity) {
        activity.searchResultsEmpty.setVisibility(View.GONE);
        activity.cloudDirSearchResults.setVisibility(View.VISIBLE);
        activity.selectedUsersLayout.setVisibility(View.GONE);
        activity.addContactButton.setVisibility(View.GONE);
        activity.findViewById(R.id.subject_view).setVisibility(View.GONE);
        activity.findViewById(R.id.protected_message).setVisibility(View.GONE);
        activity.findViewById(R.id.cloud_directory_shadow).setVisibility(View.GONE);
        activity.listTypeHeader.setText(activity.getText(R.string.team_care_chat_search_results));
    }

    /**
     * Leaves search mode. The query is cleared without submitting it (false), the search session
     * is reset, and ticked results that were never confirmed are discarded.
     */
    static void showParticipants(TeamChatSetupActivity activity) {
        // Only hides the empty-list placeholder; it is never shown again from here.
        if (activity.selectionManager.itemList.itemCount() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
        }
        if (activity.userSearchView.getQuery().length() != 0) {
            activity.userSearchView.setQuery("", false);
        }
        activity.sessionTracker.reset();
        activity.selectedContacts.clear();
        activity.cloudDirSearchResults.setVisibility(View.GONE);
        activity.selectedUsersLayout.setVisibility(View.VISIBLE);
        activity.addContactButton.setVisibility(View.VISIBLE);
        if (activity.isNewChat) {
            activity.findViewById(R.id.subject_view).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.protected_message).setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.cloud_directory_shadow).setVisibility(View.VISIBLE);
        activity.listTypeHeader.setText(activity.getText(R.string.team_care_chat_participants));
    }

    /**
     * Creates a fresh conversation URI and submits it as a protected team chat with the trimmed
     * subject, which may be empty. It then opens ConversationActivity on the same URI and
     * finishes, so Back does not return to setup.
     */
    static void startChat(TeamChatSetupActivity activity) {
        String subject = activity.subjectEdit.getText().toString().trim();
        String uri = "bbmpim://conversation/" + ContactNames.newConversationId();
        StartConference request = CallStateHolder.jsonListRequest(uri,
                activity.selectionManager.buildJsonList());
        request.setTeamChat();
        request.setSubject(subject);
        request.setProtect(true);
        ((EntityStore) BbmApplication.getAdsModel()).submit(request);
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("conversation_uri", uri);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Submits an invite only when at least one member is selected. The activity finishes either
     * way.
     */
    static void inviteMembers(TeamChatSetupActivity activity) {
        if (activity.selectionManager.itemList.itemCount() > 0) {
            InviteToConferenceRequest request = CallStateHolder.inviteToConference(activity.conversationUri,
                    activity.selectionManager.buildJsonList());
            ((EntityStore) BbmApplication.getAdsModel()).submit(request);
        }
        activity.finish();
    }

    static void openContactPicker(TeamChatSetupActivity activity) {
        // The keyboard is hidden first so it does not stay over the picker. Request code 1002 is
        // the one onActivityResult handles for picked contacts.
        ToastUtils.setKeyboardVisible(activity, false);
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("com.pellario.neon.showifbusy", true);
        intent.putExtra("com.pellario.neon.showStartChatFromPin", false);
        intent.putExtra("com.pellario.neon.showprotectedcontacts", 3);
        intent.putStringArrayListExtra("com.pellario.neon.excludedcontacts", activity.excludedContactUris);
        activity.startActivityForResult(intent, 1002);
        activity.overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    /**
     * Looks up the PINs of selected directory users that don't have an invitable one yet.
     */
    static void resolveSelectedContacts(TeamChatSetupActivity activity) {
        // Only directory (CLOUD) items are checked; picker contacts are never looked up here.
        Iterator<SearchItem> iterator = activity.selectedContacts.iterator();
        List<Long> ids = new ArrayList<Long>();
        while (iterator.hasNext()) {
            SearchItem item = iterator.next();
            if (item.type == SearchItemType.CLOUD) {
                ProfileItem user = item.profile;
                if (!isInvitable(user.pin)) {
                    ids.add(Long.valueOf(user.id));
                }
            }
        }
        // When ids are found, the tinted overlay is shown and PinLookupCallback receives the
        // results. If search throws at once, the error is logged and the overlay hidden, but the
        // selection is not refreshed. When nothing needs a lookup, the selection is refreshed
        // directly.
        if (ids.size() > 0) {
            try {
                activity.showLookup(false);
                activity.userLookup.search(ids, new PinLookupCallback(activity));
            } catch (Exception e) {
                Logger.log("error in searching: " + e);
                activity.hideLookup();
            }
        } else {
            activity.refreshSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_care_chat_setup);

        parentLayout = (LinearLayout) findViewById(R.id.team_chat_parent);
        // A zero delay for disappearing views makes panels hidden by the search-mode switches
        // vanish at once instead of waiting on the default transition delay.
        parentLayout.getLayoutTransition().setStartDelay(LayoutTransition.DISAPPEARING, 0L);

        // The presence of this extra alone decides invite mode. The loader is started before any
        // views are bound.
        if (getIntent().hasExtra("conversation_uri")) {
            isNewChat = false;
            conversationUri =
                    getIntent().getStringExtra("conversation_uri");

            conversationLoader.start();
        }

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);

        toolbar.setTitle(isNewChat ? R.string.team_care_chat_label : R.string.invitemore);
        toolbar.setPositiveButtonLabel(getString(isNewChat ? R.string.team_care_chat_start_action
                : R.string.invite));
        toolbar.setNegativeButtonOnClickListener(new TeamChatSetupCancelListener(this));
        toolbar.setPositiveButtonOnClickListener(new TeamChatSetupConfirmListener(this));

        findViewById(R.id.scan_subject_button).setOnClickListener(new BarcodeScanClickListener(this));

        addContactButton = (ImageButton) findViewById(R.id.add_bbm_contact);
        addContactButton.setOnClickListener(new SubmitClickListener(this));

        subjectEdit = (InlineImageEditText) findViewById(R.id.edit_chat_subject);
        subjectEdit.addTextChangedListener(subjectTextWatcher);
        // Caps the subject at 128 characters.
        TextLimiter.setMaxLength(subjectEdit, 128);
        subjectEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        subjectEdit.setOnEditorActionListener(new EditorActionListener(this));

        if (!isNewChat) {
            findViewById(R.id.subject_view).setVisibility(View.GONE);
            subjectEdit.setVisibility(View.GONE);

            TextView protectedMessage = (TextView) findViewById(R.id.protected_message);
            protectedMessage.setText(getResources().getString(
                    R.string.protected_mpc_invite_picker_message));

            Drawable drawable = ProfileUtils.getProtectedIcon(this, true);
            // Places the protected icon on the start side of the text: right for right-to-left
            // layouts, left otherwise.
            if (ToastUtils.isRtl()) {
                protectedMessage.setCompoundDrawables(null, null, drawable, null);
            } else {
                protectedMessage.setCompoundDrawables(drawable, null, null, null);
            }

            protectedMessage.setVisibility(View.VISIBLE);
        }

        emptyLayout = findViewById(R.id.contacts_empty_layout);

        selectedUsersLayout = findViewById(R.id.selected_users_layout);

        userSearchView = (SearchView) findViewById(R.id.search_enterprise_users);
        userSearchView.setOnQueryTextListener(queryTextListener);

        ListView selectedUsers = (ListView) findViewById(R.id.selected_users);
        cloudDirSearchResults = findViewById(R.id.cloud_dir_search_results);
        // Only the selected-members list gets a context menu, and its one action is Remove.
        registerForContextMenu(selectedUsers);

        searchResultsList = (ListView) findViewById(R.id.search_results_list_view);
        searchResultsList.setOnItemClickListener(itemClickListener);

        searchResultsEmpty = (TextView) findViewById(R.id.search_status_text);

        lookupProgress = findViewById(R.id.lookup);

        // Search pipeline: the loader feeds contactSource, a sorted list that the results adapter
        // displays. showSearchFailed also reads this list to choose its message.
        SearchResultsLoader loader = new SearchResultsLoader(this);
        contactSource = new SearchResultComparator(this, loader);
        searchResultsAdapter = new EnterpriseUserAdapter(this, contactSource);

        searchResultsList.setAdapter(searchResultsAdapter);

        // The selected list shows selectionManager.sortedItems, so it changes whenever the manager
        // adds or removes items.
        selectedUsersAdapter = new ReadOnlyUserAdapter(this, this.selectionManager.sortedItems);
        selectedUsers.setAdapter(selectedUsersAdapter);

        listTypeHeader = (TextView) findViewById(R.id.list_type_header);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent intent) {
        // Cancelled or failed results are ignored for every request code. Request 1000 delivers a
        // "SCAN_RESULT" string that replaces the subject.
        if (result == RESULT_OK) {
            switch (requestCode) {
            case 1000:
                subjectEdit.setText(intent.getStringExtra("SCAN_RESULT"));
                break;

            case 1002:
                userSearchView.clearFocus();

                if (intent.getExtras() != null) {
                    ArrayList<String> selectedContacts = intent
                            .getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");

                    /* Add all the users/contacts we selected in the contact picker */
                    if (selectedContacts != null) {
                        ResolvedContactsLoader resolver = new ResolvedContactsLoader(this,
                                selectedContacts);

                        for (Contact contact : resolver.getList()) {
                            // Contacts with a negative regId, or whose regId is already selected,
                            // are skipped, so picking someone twice adds them once.
                            if (contact.regId >= 0 && !this.selectionManager.containsId(contact.regId)) {
                                this.selectionManager.addItem(new SearchItem(contact));
                            }
                        }
                    }
                    if (this.selectionManager.itemList.itemCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    // The search box is cleared only when at least one URI came back.
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        userSearchView.setQuery("", false);
                    }
                    userSearchView.requestFocus();
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The pressed row is remembered here because onContextItemSelected receives no position.
        contextContact = (SearchItem) selectedUsersAdapter.getItem(info.position);

        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
                R.layout.context_menu_header, parentLayout, false);

        InlineImageTextView mainText = (InlineImageTextView) header.findViewById(R.id.context_header);
        mainText.setText(contextContact.getDisplayName());

        menu.setHeaderView(header);
        menu.add(0, R.id.actionmode_menu_item_enterprise_contact_remove, 0,
                R.string.remove);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.actionmode_menu_item_enterprise_contact_remove:
            SearchItem contact = contextContact;

            userSearchView.clearFocus();

            this.selectionManager.removeItem(contact);

            // The empty placeholder follows the adapter count after removal: shown when the last
            // member is removed.
            emptyLayout.setVisibility(selectedUsersAdapter.getCount() > 0 ? View.GONE
                    : View.VISIBLE);
            break;

        default:
            break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Null names sort first. Identical strings return 0; otherwise the order is case-insensitive,
     * so "bob" versus "Alice" is positive and "alice" versus "Alice" is 0.
     */
    public static int compareContacts(SearchItem i1, SearchItem i2) throws TaskException {
        String s1 = i1.getDisplayName();
        String s2 = i2.getDisplayName();
        if (s1 == null) {
            return -1;
        } else if (s2 == null) {
            return 1;
        } else if (s1.equals(s2)) {
            return 0;
        }
        return s1.compareToIgnoreCase(s2);
    }

    private static boolean isInvitable(String contactValue) {
        // A null value returns false without reaching InviteManager.
        return contactValue != null && InviteManager.canInvite(contactValue);
    }

    private void showLookup(boolean transparent) {

        // Non-transparent mode tints the overlay so the content underneath is dimmed during PIN
        // lookups.
        if (!transparent) {
            lookupProgress.setBackgroundColor(getResources().getColor(R.color.tech_tip_background));
        } else {
            lookupProgress.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        lookupProgress.setVisibility(View.VISIBLE);
    }

    final void hideLookup() {
        lookupProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        sessionTracker.pause();
        // Removing userLookup as a protocol listener stops lookup responses from arriving while
        // paused. onResume adds it back in the same order.
        dataService.protocol.removeListener(userLookup);

        statusListener.stop();
        presenceListener.stop();

        super.onPause();
    }

    @Override
    protected void onResume() {
        sessionTracker.resume();
        dataService.protocol.addListener(userLookup);

        statusListener.start();
        presenceListener.start();

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
        case R.id.menu_select_all_contact:
            EnterpriseUserAdapter adapter = searchResultsAdapter;

            int count = adapter.getCount();
            // Adds each result not already ticked and redraws the list after each addition.
            for (int i = 0; i < count; ++i) {
                if (!adapter.activity.selectedContacts.contains(adapter.getItem(i))) {
                    adapter.activity.selectedContacts.add((SearchItem) adapter.getItem(i));
                    adapter.notifyDataSetChanged();
                }
            }

            handled = true;
            break;

        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    /**
     * Moves ticked items into selectionManager. Directory items need an invitable contact id,
     * picker contacts need a non-empty PIN, and other types are ignored. selectedContacts is not
     * cleared here.
     */
    final void refreshSelection() {
        for (SearchItem contact : selectedContacts) {
            if (contact.type == SearchItemType.CLOUD && isInvitable(contact.getContactId())) {
                selectionManager.addItem(contact);
            } else if (contact.type == SearchItemType.CONTACT) {

                if (!StringUtils.isNullOrEmpty(contact.contact.pin)) {
                    selectionManager.addItem(contact);
                }
            }
        }

        // Both lists are redrawn: the selected list for new members, and the results list so its
        // tick states match.
        selectedUsersAdapter.notifyDataSetChanged();
        searchResultsAdapter.notifyDataSetChanged();
    }
}
