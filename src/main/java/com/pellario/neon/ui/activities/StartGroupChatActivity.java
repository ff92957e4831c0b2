/*
 * Lets the user pick several contacts and then either create a named group or start a multi-person
 * chat with them. The constructor sets default limits and builds the contact list from the shared
 * model, and onCreate may rebuild it from settings before wiring the list, checkbox, name field
 * and gesture detector. Touches reach onSelectionTouch, which toggles a selection and undoes it
 * when it goes over the group or chat limit; the start menu item hands the selection to
 * startConversation. Group creation sends a request tagged with a random requestId and starts
 * CreateGroupTask, with eventListener registered on the PIM model until onDestroy. A chat instead
 * submits a StartConference and opens ConversationActivity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.NameToIdMapTask;
import com.pellario.neon.model.StartConference;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.adapters.SelectionListAdapter;
import com.pellario.neon.ui.decoration.DividerDecoration;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StartGroupChatActivity extends BaseActivity {
    StartGroupChatContactAdapter contactAdapter;
    private MenuItem startMenuItem;
    /**
     * Read from settings in onCreate; the list it selects must be rebuilt whenever it changes.
     */
    boolean isLimitEnabled;
    RecyclerView targetList;
    /**
     * 250 by default, replaced in onCreate by the mpc_max_membership resource.
     */
    private int mpcMaxMembership;
    /**
     * Set to a fresh UUID per group create request and cleared back to null by access$3100.
     */
    String requestId;
    /**
     * Limit for a group; counts compared against it include the user, so 50 allows 49 picked
     * contacts.
     */
    int maxGroupMembers;
    CheckBox createCheckbox;
    Spinner categorySpinner;
    private View createRoot;
    TextFilteredList<ContactEntry> contactsSource;
    private CreateGroupTask pendingCreate;
    private BackgroundTask<Integer> mpcSizeObservable;
    ObservableValue<String> groupName;
    TextLimiter nameInputFilter;
    /**
     * Created empty in the constructor.
     */
    List<CategoryItem> selectedUsers;
    private SearchView searchView;
    /**
     * Used by the contact list filtering; stored before each invalidate so reloads see it.
     */
    long categoryId;
    View maxParticipantsView;
    FilteredList<ContactEntry> contactsList;
    BackgroundTask<Map<String, Long>> nameToIdMap;
    private EventListener eventListener;
    android.support.v4.view.GestureDetectorCompat gestureDetector;
    private BackgroundTask2 contactsObserver;
    private final ConditionalTask statusObserver;
    View noContactsView;
    private Toolbar toolbar;
    EditText groupNameEdit;
    int groupSizeLimit;
    BackgroundTask<Integer> groupSizeObservable;

    public StartGroupChatActivity() {
        super();
        // Stays -1, the all entry, until a category is selected.
        this.categoryId = -1L;
        this.isLimitEnabled = true;
        // Defaults kept until onCreate reads the resource value for the chat limit.
        this.mpcMaxMembership = 250;
        this.maxGroupMembers = 50;
        this.groupSizeLimit = 30;
        this.groupName = new ObservableValue<>("");
        // startConversation compares these two values before creating a group.
        this.groupSizeObservable = BbmApplication.getGroupRepository().getGroupCount();
        this.mpcSizeObservable = BbmApplication.getGroupRepository().getMaxGroups();
        BbmdsModel model = BbmApplication.getAdsModel();
        // The name-to-id map is shared through a weak reference on the model.
        BackgroundTask nameToIdTask = model.nameToIdMapRef.get();
        if (nameToIdTask == null) {
            nameToIdTask = new NameToIdMapTask(model);
            model.nameToIdMapRef = new WeakReference<>(nameToIdTask);
        }
        this.nameToIdMap = nameToIdTask;
        // Built with the constructor's isLimitEnabled of true. onCreate rebuilds this list when
        // the setting turns the limit off.
        this.contactsList = new StartGroupChatFilter(this, BbmApplication.getAdsModel().getUserList(this.isLimitEnabled));
        this.contactsSource = new ContactDisplayNameAdapter(this, this.contactsList);
        this.selectedUsers = new ArrayList<>();
        this.eventListener = new GroupListAddResponseListener(this);
        this.contactsObserver = new StartGroupChatRefreshTask(this);
        this.statusObserver = new LoadContactCategoriesTask(this);
    }

    /**
     * The id is stored before the source is invalidated, so any reload already sees the new
     * category.
     */
    static void access$2500(StartGroupChatActivity activity, long categoryId) {
        activity.categoryId = categoryId;
        activity.contactsList.result.invalidate();
        activity.contactAdapter.notifyDataSetChanged();
    }

    /**
     * A hidden checkbox is also unchecked, so group creation cannot stay on invisibly.
     */
    static void setCreateCheckboxHidden(StartGroupChatActivity activity, boolean hideCheckbox) {
        activity.createCheckbox.setVisibility(hideCheckbox ? View.GONE : View.VISIBLE);
        if (hideCheckbox) {
            activity.createCheckbox.setChecked(false);
        }
    }

    static String access$3100(StartGroupChatActivity activity) {
        // Always returns null, the value it has just stored.
        activity.requestId = null;
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_start_group_chat);
        this.setTitle("");
        // Settings decide whether the user list is limited; the constructor assumed true.
        this.isLimitEnabled = BbmApplication.getSettings().isUserListLimited();
        if (!this.isLimitEnabled) {
            this.contactsList = new StartGroupChatFilter(this, BbmApplication.getAdsModel().getUserList(this.isLimitEnabled));
            this.contactsSource = new ContactDisplayNameAdapter(this, this.contactsList);
        }
        // Overrides the constructor's default of 250 for the multi-person chat limit.
        this.mpcMaxMembership = this.getResources().getInteger(R.integer.mpc_max_membership);
        this.toolbar = (Toolbar) this.findViewById(R.id.main_toolbar);
        if (this.toolbar != null) {
            this.setupToolbar(this.toolbar, "", true, false);
        }

        this.categorySpinner = (Spinner) this.findViewById(R.id.category_spinner);
        this.targetList = (RecyclerView) this.findViewById(R.id.start_group_chat_target_list);
        this.createRoot = this.findViewById(R.id.start_group_chat_create_root);
        this.createCheckbox = (CheckBox) this.findViewById(R.id.start_group_chat_create_checkbox);
        this.groupNameEdit = (EditText) this.findViewById(R.id.start_group_chat_create_edit_text);
        this.noContactsView = this.findViewById(R.id.no_contacts_message);
        this.maxParticipantsView = this.findViewById(R.id.max_group_participants_message);
        // Toggling group creation goes through this listener.
        this.createCheckbox.setOnCheckedChangeListener(new GroupLimitCheckListener(this));
        // Caps the group name at 128 characters, the same length a chat subject is cut to.
        this.nameInputFilter = TextLimiter.setMaxLength(this.groupNameEdit, 128);
        this.contactAdapter = new StartGroupChatContactAdapter(this, this, this.targetList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.targetList.setLayoutManager(layoutManager);
        this.targetList.addItemDecoration(new DividerDecoration(this));
        this.targetList.setAdapter(this.contactAdapter);
        // Row touches pass through this listener, and gestures are read by the detector built
        // next.
        this.targetList.addOnItemTouchListener(new StartGroupChatTouchListener(this));
        this.gestureDetector = new android.support.v4.view.GestureDetectorCompat(this, new StartGroupChatGestureListener(this));
    }

    public final void onSelectionTouch(MotionEvent event) {
        // The touched row's adapter position is found from the event's coordinates.
        int position = this.targetList.getChildAdapterPosition(this.targetList.findChildViewUnder(event.getX(), event.getY()));
        // The returned flag is true when this toggle selected the row, and the checks below run
        // only then.
        boolean selected = this.contactAdapter.toggleSelection(position);
        // The +1 counts the user: with a limit of 50 and 49 already selected, picking one more
        // gives 50 + 1 = 51 > 50, so the pick is undone and a toast shows the limit.
        if (selected && this.createCheckbox.isChecked() && this.contactAdapter.getSelectedCount() + 1 > this.maxGroupMembers) {
            // Undo the selection that went over the group limit.
            this.contactAdapter.toggleSelection(position);
            ToastUtils.showToast(this, this.getString(R.string.start_group_chat_activity_max_group_membership_size_limit,
                    Integer.valueOf(this.maxGroupMembers)));
        } else if (selected && !this.createCheckbox.isChecked() && this.contactAdapter.getSelectedCount() + 1 > this.mpcMaxMembership) {
            // Undo the selection that went over the multi-person chat limit.
            this.contactAdapter.toggleSelection(position);
            ToastUtils.showToast(this, this.getString(R.string.start_group_chat_activity_max_mpc_membership_size_limit,
                    Integer.valueOf(this.mpcMaxMembership)));
        } else if (this.contactAdapter.getSelectedCount() > 0) {
            String title = this.getString(R.string.start_group_chat_activity_selected_contacts,
                    Integer.valueOf(this.contactAdapter.getSelectedCount()));
            this.toolbar.setTitle(title);
            this.categorySpinner.setVisibility(View.GONE);
            // The menu may not have been created yet, so the item can still be null.
            if (this.startMenuItem != null) {
                this.startMenuItem.setEnabled(true);
            }
        } else {
            this.toolbar.setTitle("");
            this.categorySpinner.setVisibility(View.VISIBLE);
            if (this.startMenuItem != null) {
                this.startMenuItem.setEnabled(false);
            }
        }
    }

    @Override
    protected final void onPause() {
        // Observers stop and the shared tasks are disposed; both lists are then refreshed.
        this.contactsObserver.stop();
        this.statusObserver.stop();
        this.groupSizeObservable.dispose();
        this.nameToIdMap.dispose();
        this.contactsList.refresh();
        this.contactsSource.refresh();
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Only the two observers are restarted on resume.
        this.contactsObserver.start();
        this.statusObserver.start();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // A create task exists only after a group request was sent, so it is stopped only in that
        // case.
        if (this.pendingCreate != null) {
            this.pendingCreate.stop();
        }

        // Removes the listener that startConversation registers before sending a group request.
        BbmApplication.getPimModel().removeListener(this.eventListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        if (menu == null) {
            result = false;
        } else {
            this.getMenuInflater().inflate(R.menu.menu_start_group_chat, menu);
            if (menu.findItem(R.id.menu_contact_search) != null) {
                // The start item is kept only when the search item exists, so onSelectionTouch may
                // still find it null.
                this.startMenuItem = menu.findItem(R.id.menu_start_group_chat);
                MenuItem searchItem = menu.findItem(R.id.menu_contact_search);
                this.searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchItem);
                android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchItem, new StartGroupChatMenuListener(this));
                this.searchView.setOnQueryTextListener(new StartGroupChatSearchListener(this));
                this.searchView.setQueryHint(this.getString(R.string.contacts_search_or_type_pin));
            }

            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_start_group_chat: {
                SelectionListAdapter adapter = this.contactAdapter;
                // The selection is copied into a new list, so later changes to the adapter do not
                // change what is sent.
                List selectedContacts = new ArrayList<>(adapter.selected.size());
                for (Object contact : adapter.selected) {
                    selectedContacts.add(contact);
                }

                boolean createGroup = this.createCheckbox.isChecked();
                String name = this.groupNameEdit.getText().toString();
                // A group needs a name that is not blank; a chat's subject is optional.
                if (createGroup && name.trim().isEmpty()) {
                    ToastUtils.showToast(this, this.getString(R.string.invalid_group_chat_name), Gravity.CENTER, 0, 100, Toast.LENGTH_LONG);
                    break;
                }

                this.startConversation(selectedContacts, createGroup, name);
                break;
            }
            default:
                // Every other item, such as the toolbar's up action, goes to the base activity.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void startConversation(List<ContactEntry> contacts, boolean createGroup, String name) {
        // Too many members for a group: fall back to a multi-person chat.
        if (contacts.size() + 1 > this.maxGroupMembers && createGroup) {
            createGroup = false;
        }

        // A chat of 250 contacts + 1 = 251 goes over the default chat limit of 250, and only a
        // toast is shown.
        if (contacts.size() + 1 > this.mpcMaxMembership) {
            ToastUtils.showToast(this, this.getString(R.string.start_group_chat_activity_max_mpc_membership_size_limit,
                    Integer.valueOf(this.mpcMaxMembership)));
        } else {
            ArrayList<String> userUris = new ArrayList<>();
            ArrayList<String> contactIds = new ArrayList<>();
            ArrayList displayNames = new ArrayList<>();
            boolean allProtected = true;
            // USER entries add their uri; LOCAL_CONTACT and CLOUD_DS_USER entries add their PIN
            // and clear allProtected; other types add only a display name.
            for (ContactEntry contact : contacts) {
                switch (contact.type) {
                    case USER: {
                        userUris.add(contact.user.uri);
                        if (!ProfileUtils.isProtected(contact.user)) {
                            allProtected = false;
                        }
                        break;
                    }
                    case LOCAL_CONTACT:
                    case CLOUD_DS_USER: {
                        contactIds.add(contact.getPin());
                        allProtected = false;
                        break;
                    }
                    default:
                        break;
                }
                displayNames.add(contact.getDisplayName());
            }

            if (createGroup) {
                // When the group count has reached the maximum, the request is not sent and the
                // toast shows the current count.
                if (this.groupSizeObservable.get().intValue() >= this.mpcSizeObservable.get().intValue()) {
                    ToastUtils.showToast(this,
                            String.format(this.getString(R.string.group_max_limit), this.groupSizeObservable.get()),
                            Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
                } else if (TextUtils.isEmpty(name)) {
                    Logger.error("%s: Chat name is empty, this should never happen.",
                            new Object[]{"StartGroupChatActivity"});
                } else {
                    // The listener is registered before the request is sent so the response is not
                    // missed; it is removed in onDestroy.
                    BbmApplication.getPimModel().addListener(this.eventListener);
                    // The same id travels with the request as its cookie.
                    this.requestId = UUID.randomUUID().toString();
                    ((GroupService) BbmApplication.getGroupRepository())
                            .send(GroupDefaults.createFlagged(true, name).withIcon(0L).withCookie(this.requestId)
                            .withLocalizedGeneralDiscussionName(this.getString(R.string.group_chat_general_discussion)));
                    // The task gets the chosen PINs and uris and is kept so onDestroy can stop it.
                    this.pendingCreate = new CreateGroupTask(this, contactIds, userUris);
                    this.pendingCreate.start();
                }
            } else {
                // Entries of other types are not counted, so a selection made up only of them logs
                // a warning and starts nothing.
                int participantCount = userUris.size() + contactIds.size();
                if (participantCount <= 0) {
                    Logger.warn("cannot start mpc since the total select number < 1", new Object[]{this.getClass()});
                } else {
                    // Each chat gets a fresh conversation id in the bbmpim conversation uri form.
                    String conversationUri = "bbmpim://conversation/" + ContactNames.newConversationId();
                    StartConference conference = CallStateHolder.jsonListRequest(conversationUri,
                            JsonRequestBuilder.buildContactPayloads(contactIds, userUris));
                    if (!TextUtils.isEmpty(name)) {
                        // A subject longer than 128 characters is cut, e.g. a 200-character name
                        // keeps its first 128.
                        conference.setSubject(name.length() > 128 ? name.substring(0, 128) : name);
                    }

                    // Protection is set only when every entry was a USER with a protected profile.
                    if (allProtected) {
                        conference.setProtect(true);
                    }

                    ((EntityStore) BbmApplication.getAdsModel()).submit(conference);
                    BbmApplication.getEventTracker().trackGroupChatStarted(conversationUri, participantCount);
                    // The new conversation opens with its uri, and this screen finishes so going
                    // back skips the picker.
                    Intent intent = new Intent(this, ConversationActivity.class);
                    intent.putExtra("conversation_uri", conversationUri);
                    this.startActivity(intent);
                    this.finish();
                }
            }
        }
    }
}
