/*
 * Implements an activity that lets the user pick contacts from a list or type a PIN, configured by
 * the intent extras read in onCreate. Picks build up in selectedUris and selectedPins, which the
 * listener and task objects created from this activity share. updateTitle and updateMenuState show
 * the size of those sets as the toolbar count and as the enabled state of the done item. The shown
 * list, selectedContacts, is refilled from sourceContacts by onItemSelected for each spinner
 * position. The result leaves through setResult, or as group or channel invites sent directly.
 * onResume and onPause start and stop the refresh and category tasks and register or remove the
 * chat-model listener that receives custom PIN lookups in onEvent.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.SpinnerToolbar;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.LookupResult;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ChannelJoinHelper;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TipUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class SelectContactActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, EventListener {

    /**
     * Saved and restored together with both selection sets across instance-state changes.
     */
    volatile boolean checkboxClicked = false;
    /**
     * URIs of USER entries picked from the list; the set ignores a URI added twice.
     */
    HashSet<String> selectedUris = new HashSet<>();
    /**
     * PINs picked from the list or typed. Together with selectedUris, its size drives the toolbar
     * count and whether done is enabled.
     */
    HashSet<String> selectedPins = new HashSet<>();
    /**
     * Taken from the incoming extras and put back unchanged into the result by selectPin and
     * finishWithSelection.
     */
    Bundle passthroughBundle;

    final ObservableValue<Boolean> showFindMore = new ObservableValue<>(false);
    /**
     * -1 means no category; finishWithSelection returns this value only when it differs from -1.
     */
    private long selectedCategoryId;

    boolean showIfBusy;
    boolean showStartChatFromPin = true;
    boolean showIfProtected;
    boolean groupInvite;
    private boolean channelInvite;
    boolean selectAllEnabled = true;
    boolean pinValid;
    boolean onlyOne;
    boolean onlyMultiple;
    /**
     * When true, updateStartChatByPin shows the not-found state even if pinValid is also true.
     */
    boolean pinNotFound;
    boolean showSearchHint;
    boolean pendingSearch;
    View clearButton;
    boolean showFindCoworkers;
    boolean selectForBroadcast;
    boolean fromChannelPost;
    /**
     * 0 turns protected filtering off; 1, 2 and 3 each make isSelectable apply a different
     * ProfileUtils check.
     */
    int protectedContactsMode;
    /**
     * Built in onCreate even when the extra is absent, so isSelectable never reads a null set.
     */
    Set<String> excludedContacts;
    Set<String> excludedPins;
    MenuItem selectAllItem;
    /**
     * Starts empty so the first updateTitle falls back to the activity title and stores it here.
     */
    String currentTitle = "";
    /**
     * The PIN used by startChatWithPendingPin, and compared without regard to case against lookup
     * results in onEvent.
     */
    String pendingPin;
    Drawable protectedIcon;
    Drawable avatarPlaceholder;
    /**
     * Created with empty values in onCreate, started by startChatWithPendingPin and filled in by
     * onEvent.
     */
    VanityPin vanityPin;
    SearchView searchView;
    ListView listView;
    View startChatByPin;
    ImageView startChatIcon;
    TextView startChatText;
    SpinnerToolbar spinnerToolbar;
    Spinner spinner;
    /**
     * Assigned only in updateStartChatByPin, so that method must run before
     * startChatWithPendingPin shows the progress bar.
     */
    ProgressBar progressBar;
    private TextView titleButton;

    /**
     * Spinner position p above 0 maps to categories.get(p - 1), because position 0 means all
     * contacts.
     */
    List<CategoryItem> categories;
    ArrayList<String> spinnerItems;
    TextFilteredList<ContactEntry> contactFilter;

    /**
     * Full loaded list; onItemSelected copies all or part of it into selectedContacts, which the
     * adapter shows.
     */
    private LazyList<ContactEntry> sourceContacts;
    TextFilteredList<ContactEntry> selectedContacts;

    ContactListAdapter adapter;

    public SelectContactActivity() {
        // Both callbacks are added at construction, before any lifecycle method runs.
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    /**
     * Returns the given PIN as the only selection and closes the activity.
     */
    private void selectPin(String pin) {
        Intent data = new Intent();
        // Clearing first makes the typed PIN the only PIN in the result; no URI extra is added, so
        // list picks are not returned.
        selectedPins.clear();
        selectedPins.add(pin);
        data.putStringArrayListExtra("com.pellario.neon.selectedcontactspins", new ArrayList<>(selectedPins));
        if (passthroughBundle != null) {
            data.putExtra("com.pellario.neon.selectcontact.bundle.passthrough", passthroughBundle);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_contact);
        getWindow();

        // Only the passthrough read needs this null guard, because the getXxxExtra calls below
        // return their defaults when extras are missing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            passthroughBundle = extras.getBundle("com.pellario.neon.selectcontact.bundle.passthrough");
        }

        showIfBusy = getIntent().getBooleanExtra("com.pellario.neon.showifbusy", false);
        boolean isPhone = getIntent().getBooleanExtra("com.pellario.neon.showphonecontacts", true);
        showFindMore.set(getIntent().getBooleanExtra("com.pellario.neon.showfindmore", false));
        pinValid = false;
        // Find-coworkers is shown only when the caller asks for it and the model flag is also set.
        showFindCoworkers = getIntent().getBooleanExtra("com.pellario.neon.showFindCoworkersWhenAllowed", false)
                && BbmApplication.getAdsModel().trueFlag.get();
        protectedContactsMode = getIntent().getIntExtra("com.pellario.neon.showprotectedcontacts", 0);

        showIfProtected = getIntent().getBooleanExtra("com.pellario.neon.showifprotected", false);
        protectedIcon = getResources().getDrawable(R.drawable.ic_protected);
        avatarPlaceholder = getResources().getDrawable(R.drawable.default_avatar);
        selectedCategoryId = getIntent().getLongExtra("com.pellario.neon.selectedcategoryid", -1L);
        onlyOne = getIntent().getBooleanExtra("com.pellario.neon.onlyone", false);
        onlyMultiple = getIntent().getBooleanExtra("com.pellario.neon.onlymultiple", false);
        showStartChatFromPin = getIntent().getBooleanExtra("com.pellario.neon.showStartChatFromPin", true);

        excludedContacts = new HashSet<>();
        // The same local is reused for both exclusion lists; each is copied into its own set.
        ArrayList<String> tempReceivers = getIntent().getStringArrayListExtra("com.pellario.neon.excludedcontacts");
        if (tempReceivers != null) {
            excludedContacts.addAll(tempReceivers);
        }

        excludedPins = new HashSet<>();
        tempReceivers = getIntent().getStringArrayListExtra("com.pellario.neon.excludedpins");
        if (tempReceivers != null) {
            excludedPins.addAll(tempReceivers);
        }

        // A group invite takes precedence, so at most one of groupInvite and channelInvite becomes
        // true.
        if (getIntent().getBooleanExtra("group_invite", false)) {
            groupInvite = true;
        } else if (getIntent().getBooleanExtra("channel_invite", false)) {
            channelInvite = true;
            // Channel invites show an editable message, prefilled from the intent and capped at
            // 250 characters. The done paths read it back when the invites are sent.
            findViewById(R.id.invite_message_section).setVisibility(View.VISIBLE);
            final EditText mEditText = (EditText) findViewById(R.id.invite_message);
            mEditText.setText(getIntent().getStringExtra("invite_message"));
            TextLimiter.setMaxLength(mEditText, 250);
        }

        if (getIntent().hasExtra("com.pellario.neon.additionalmessage")) {
            String additionalMessage = getIntent().getStringExtra("com.pellario.neon.additionalmessage");
            // The protected icon is added to the message only when one of protected modes 1 to 3
            // is active.
            boolean isProtected = isProtectedMode();
            TextView additionalMessageView = (TextView) findViewById(R.id.additional_message);
            additionalMessageView.setText(additionalMessage);
            additionalMessageView.setVisibility(View.VISIBLE);
            findViewById(R.id.greyDividingLine2).setVisibility(View.VISIBLE);
            findViewById(R.id.greyDividingLine1).setVisibility(View.VISIBLE);
            if (isProtected) {
                additionalMessageView.setCompoundDrawables(ProfileUtils.getProtectedIcon(this, true), null, null, null);
            }
        }
        selectForBroadcast = getIntent().getBooleanExtra("com.pellario.neon.selectforbroadcast", false);
        // Both the channel id and the post id must be present. fromChannelPost then removes
        // select-all from the context menu.
        if (getIntent().hasExtra("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.channel_id")
                && getIntent().hasExtra("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.post_id")) {
            fromChannelPost = true;
        }
        this.listView = (ListView) findViewById(R.id.startchat_target_list);
        this.startChatByPin = findViewById(R.id.start_chat_by_pin);
        startChatByPin.setVisibility(View.GONE);
        this.startChatIcon = (ImageView) findViewById(R.id.start_chat_icon);
        this.startChatText = (TextView) findViewById(R.id.start_chat);
        listView.setOnItemClickListener(itemClickListener);
        startChatByPin.setOnTouchListener(startChatTouchListener);
        // The root and the list share one listener, so a touch on either goes to
        // KeyboardDismissTouchListener.
        findViewById(R.id.select_contact_root).setOnTouchListener(dismissTouchListener);
        listView.setOnTouchListener(dismissTouchListener);

        // Long-pressing the list opens the context menu built by onCreateContextMenu, which may
        // offer select-all.
        registerForContextMenu(listView);

        // An empty holder exists from the start, so onEvent's null check passes and lookup can be
        // called on it.
        vanityPin = new VanityPin("", "", "");

        spinnerToolbar = (SpinnerToolbar) findViewById(R.id.counts_toolbar);
        titleButton = (TextView) findViewById(R.id.toolbar_title_button);
        // currentTitle is empty here, so updateTitle falls back to the activity title and stores
        // it for later calls.
        updateTitle(currentTitle, false);

        setupToolbar(spinnerToolbar, currentTitle, true, false);

        // The filter must exist before FilteredContactList, which is built on it. The adapter
        // then shows selectedContacts.
        contactFilter = new ContactFilter(this, BbmApplication.getAdsModel().getUserList(isPhone));
        // Loaded separately from the filter chain; onItemSelected copies entries from it into
        // selectedContacts.
        sourceContacts = new ContactListLoader(this);

        selectedContacts = new FilteredContactList(this, contactFilter);

        adapter = new ContactListAdapter(this, selectedContacts);
        listView.setAdapter(adapter);
        // reloadContacts reads this spinner's selected position to rebuild the list.
        spinner = spinnerToolbar.getSpinner();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 shows every source entry. The last position, outside broadcast mode, shows
        // local contacts. Any other position loads a category asynchronously. For example, with
        // spinner items All, A, B and Phone, position 3 gives local contacts and position 2 gives
        // categories.get(1).
        if (position == 0) {
            selectedContacts.getList().clear();
            selectedContacts.getList().addAll(sourceContacts.getList());
            updateTitle(getTitle().toString(), false);
            adapter.notifyDataSetChanged();
        } else if (!selectForBroadcast && position == spinnerItems.size() - 1) {
            String localContacts = getResources().getString(R.string.outer_circle_category_phone_contacts_v1);
            selectedContacts.getList().clear();
            for (int i = 0; i < sourceContacts.getList().size(); i++) {
                ContactEntry temp = sourceContacts.get(i);
                // The find-more row is matched by its fixed URI and kept, so it stays in the
                // local-contacts view next to LOCAL_CONTACT entries.
                if (temp.type.equals(ContactType.LOCAL_CONTACT)
                        || TextUtils.equals(temp.contact.uri, "select_contact_activity_find_more_cloud_ds_user_uri")) {
                    selectedContacts.getList().add(temp);
                }
            }
            sortContacts(selectedContacts.getList());
            updateTitle(localContacts, false);

            adapter.notifyDataSetChanged();
        } else {
            // The category id is passed as a string, together with the position, to
            // SearchQueryTask, which runs through ConditionalTask.
            String categoryUri = String.valueOf(categories.get(position - 1).id);
            ConditionalTask.execute(new SearchQueryTask(this, categoryUri, position));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones in onRestoreInstanceState; the sets are stored as
        // Serializable HashSets and cast back there.
        outState.putBoolean("bundlecheckboxclicked", checkboxClicked);
        outState.putSerializable("bundleslelecteduris", selectedUris);
        outState.putSerializable("bundleselectedpins", selectedPins);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.checkboxClicked = savedInstanceState.getBoolean("bundlecheckboxclicked");
        this.selectedUris = (HashSet<String>) savedInstanceState.getSerializable("bundleslelecteduris");
        this.selectedPins = (HashSet<String>) savedInstanceState.getSerializable("bundleselectedpins");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) return false;
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);

        if (menu.findItem(R.id.menu_contact_search) != null) {
            MenuItem searchItem = menu.findItem(R.id.menu_contact_search);
            // The search view opens expanded, except in broadcast mode or a protected mode.
            if (!selectForBroadcast && !isProtectedMode()) {
                MenuItemCompat.expandActionView(searchItem);
            }
            // The search view gets both an expand listener and a query listener, which hand typed
            // text back to this activity.
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            MenuItemCompat.setOnActionExpandListener(searchItem, new SearchViewMenuListener(this));
            searchView.setOnQueryTextListener(new SearchQueryTextListener(this));
            searchView.setQueryHint(getString(R.string.contacts_search_or_type_pin));
            showSearchHint = true;
            clearButton = searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        }

        // onPrepareOptionsMenu, updateMenuState and selectAll dereference this item, so the menu
        // must be created before they run.
        selectAllItem = menu.findItem(R.id.menu_select_all_contact);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // Outside broadcast mode select-all stays hidden; updateMenuState below can only set it to
        // selectForBroadcast, which is false here.
        if (!selectForBroadcast) {
            selectAllItem.setVisible(false);
        }
        updateMenuState(menu);
        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_select_all_contact:
                // After one select-all, selectAllEnabled is false, so later taps fall through to
                // the superclass.
                if (selectAllEnabled) {
                    selectAll();
                    return true;
                }
                break;
            case R.id.menu_done:
                Logger.debug("mSpinnerToolbar PositiveButton Clicked", SelectContactActivity.class);
                // Group invites send only PINs, while channel invites send PINs and URIs. Each
                // flag is cleared before the activity finishes.
                if (groupInvite) {
                    InviteManager.getInstance(getApplicationContext())
                            .sendGroupInvites(getIntent().getStringExtra("group_uri"),
                                    getIntent().getStringExtra("group_name"),
                                    new ArrayList<>(selectedPins));
                    groupInvite = false;
                    finish();
                } else if (channelInvite) {
                    ChannelJoinHelper.inviteToChannel(getIntent().getStringExtra("channel_uri"),
                            ((EditText) (findViewById(R.id.invite_message))).getText().toString(),
                            new ArrayList<>(selectedPins),
                            new ArrayList<>(selectedUris));
                    channelInvite = false;
                    finish();
                } else {
                    finishWithSelection();
                }
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update done and select all item
     *
     * @param optionsMenu menu
     */
    void updateMenuState(Menu optionsMenu) {
        if (optionsMenu == null || optionsMenu.findItem(R.id.menu_done) == null) return;
        MenuItem done = optionsMenu.findItem(R.id.menu_done);
        // With at least one pick, select-all is hidden and done is enabled. With none, done is
        // disabled and select-all shows only in broadcast mode.
        if (selectedUris.size() + selectedPins.size() > 0) {
            // True only if showIfProtected is set, no PINs are picked, at least one URI is picked
            // and every picked user is protected-enabled. For example, with two URIs where one
            // user is not enabled, the plain count title is shown.
            boolean allSelectedAreProtectedEnabled = showIfProtected && selectedPins.size() == 0 && selectedUris.size() > 0;
            for (String selectedUri : selectedUris) {
                allSelectedAreProtectedEnabled &= ProfileUtils.isProtectedEnabled(BbmApplication.getAdsModel().getUser(selectedUri));
            }

            selectAllItem.setVisible(false);
            if (showIfProtected && selectedUris.size() > 0 && allSelectedAreProtectedEnabled) {
                updateTitle(currentTitle, true);
            } else {
                updateTitle(currentTitle, false);
            }
            setMenuItemEnabled(done, true);
        } else {
            selectAllItem.setVisible(selectForBroadcast);
            setMenuItemEnabled(done, false);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // No select-all entry in single-pick mode, after a select-all has already run, or when
        // opened from a channel post.
        if (onlyOne || !selectAllEnabled || fromChannelPost) return;
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, R.id.context_menu_item_contact_select_all, 0, R.string.select_all);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu_item_contact_select_all:
                selectAll();
                return true;
            default:
        }
        return super.onContextItemSelected(item);
    }

    final void finishWithSelection() {

        // A channel invite with nothing picked cancels instead of sending; otherwise it sends as
        // the done item does.
        if (channelInvite) {
            if (selectedUris.isEmpty() && selectedPins.isEmpty()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                ChannelJoinHelper.inviteToChannel(getIntent().getStringExtra("channel_uri"),
                        ((EditText) (findViewById(R.id.invite_message))).getText().toString(),
                        new ArrayList<>(selectedPins),
                        new ArrayList<>(selectedUris));
                channelInvite = false;
                finish();
            }
        } else {
            Intent data = new Intent();

            // Each list is added only when not empty, so callers see a missing extra instead of an
            // empty list.
            if (!selectedUris.isEmpty()) {
                data.putStringArrayListExtra("com.pellario.neon.selectedcontactsuris",
                        new ArrayList<>(selectedUris));
            }
            if (!selectedPins.isEmpty()) {
                data.putStringArrayListExtra("com.pellario.neon.selectedcontactspins",
                        new ArrayList<>(selectedPins));
            }
            if (selectedCategoryId != -1L) {
                data.putExtra("com.pellario.neon.selectedcategoryid", selectedCategoryId);
            }

            if (passthroughBundle != null) {
                data.putExtra("com.pellario.neon.selectcontact.bundle.passthrough", passthroughBundle);
            }

            // Same protected rule as updateMenuState; it is returned to the caller as a boolean
            // extra.
            boolean allSelectedAreProtectedEnabled = showIfProtected && selectedPins.isEmpty() && selectedUris.size() > 0;
            for (String selectedUri : selectedUris) {
                allSelectedAreProtectedEnabled &= ProfileUtils.isProtectedEnabled(BbmApplication.getAdsModel().getUser(selectedUri));
            }
            data.putExtra("com.pellario.neon.allSelectedAreProtectedEnabled", allSelectedAreProtectedEnabled);

            Bundle extras3 = getIntent().getExtras();
            if (extras3 != null) {
                // putExtras runs last, so any incoming extra whose key matches one set above
                // replaces that value in the result.
                data.putExtras(extras3);
            }

            setResult(RESULT_OK, data);
            finish();
        }
    }

    final void updateEmptyState() {
        // The check uses the unfiltered source list, so a search that matches nothing still leaves
        // the list visible.
        if (sourceContacts.getList().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_contacts_message).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_contacts_message).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void selectAll() {
        if (groupInvite) {
            // remaining free slots in the group must fit all listed contacts
            if (getIntent().getIntExtra("group_max_member_count", 0) - getIntent().getIntExtra("group_member_count", 0)
                    < contactFilter.size()) {
                ToastUtils.showToast(this, getString(R.string.group_max_members));
                return;
            }
        }
        // Select-all replaces any earlier picks with every entry in the shown list.
        selectedUris.clear();
        selectedPins.clear();
        boolean allSelectedAreProtectedEnabled = true;
        for (int i = 0; i < selectedContacts.getList().size(); i++) {
            ContactEntry entry = selectedContacts.getList().get(i);
            // USER entries go in by URI, except in a group invite, where every entry goes in by
            // PIN because group invites send PINs only.
            if (entry.type == ContactType.USER && !groupInvite) {
                allSelectedAreProtectedEnabled &= ProfileUtils.isProtectedEnabled(entry.contact);
                selectedUris.add(entry.contact.uri);
            } else {
                selectedPins.add(entry.getPin());
            }
        }
        // Any picked PIN turns off the protected title.
        allSelectedAreProtectedEnabled = allSelectedAreProtectedEnabled & (selectedPins.size() == 0);
        int selectedSize = selectedUris.size() + selectedPins.size();
        if (showIfProtected && selectedUris.size() > 0 && allSelectedAreProtectedEnabled) {
            updateTitle(currentTitle, true);
            selectAllItem.setVisible(false);
        } else {
            if (selectedSize > 0) {
                selectAllItem.setVisible(false);
            } else {
                selectAllItem.setVisible(selectForBroadcast);
            }
            updateTitle(currentTitle, false);
        }

        // select-all runs once; this flag hides it in the options menu and the context menu
        // afterwards.
        selectAllEnabled = false;
        adapter.notifyDataSetChanged();
        if (spinnerToolbar != null && spinnerToolbar.getMenu() != null) {
            updateMenuState(spinnerToolbar.getMenu());
        }
    }

    @Override
    protected final void onPause() {
        // Stopping both tasks and unregistering means no refreshes or PIN results arrive while
        // paused; onResume undoes this in reverse order.
        categoryTask.stop();
        refreshTask.stop();
        BbmApplication.getChatModel().removeListener(this);
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        BbmApplication.getChatModel().addListener(this);
        refreshTask.start();
        categoryTask.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The tip is shown on every attach while the preference flag is still false.
        if (!BbmApplication.getDefaultPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false)) {
            TipUtils.showOuterCircleTip(this, getWindow().getDecorView());
        }
    }

    /**
     * These listeners and tasks are created with the activity and each gets a reference to it;
     * they share its fields and selection sets.
     */
    private final View.OnTouchListener dismissTouchListener = new KeyboardDismissTouchListener(this);
    private final View.OnTouchListener startChatTouchListener = new ContactsTouchListener(this);
    private final AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
    final CompoundButton.OnCheckedChangeListener checkChangeListener = new ItemCheckChangeListener(this);
    private final BackgroundTask2 refreshTask = new ContactRefreshTask(this);
    private final ConditionalTask categoryTask = new CategorySpinnerTask(this);

    final boolean isProtectedMode() {
        // Modes 1, 2 and 3 count as protected; 0 and any other value do not.
        return protectedContactsMode == 2
                || protectedContactsMode == 1
                || protectedContactsMode == 3;
    }

    /**
     * Starts a chat with the typed PIN, or resolves it first if it is a custom PIN.
     */
    void startChatWithPendingPin() {
        // Nothing happens unless pinValid is set. A plain PIN is returned at once. A custom PIN
        // shows the progress bar, starts a lookup and posts VanityPinResultCheck to run 1000 ms
        // later on the current thread's looper.
        if (pinValid) {
            if (InviteManager.isPin(pendingPin)) {
                selectPin(pendingPin);
            } else if (InviteManager.isVanityPin(pendingPin)) {
                progressBar.setVisibility(View.VISIBLE);
                startChatIcon.setVisibility(View.GONE);
                vanityPin.lookup(pendingPin);
                new Handler().postDelayed(new VanityPinResultCheck(this), 1000L);
            }
        }
    }

    /**
     * Changes the check state without notifying the check listener.
     */
    void setCheckedSilently(CheckBox checkBox, boolean checked) {
        // The listener is detached so that setChecked does not run checkChangeListener; it is
        // reattached afterwards.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkChangeListener);
    }

    /**
     * Whether the contact is neither excluded nor filtered out by the protected mode.
     */
    boolean isSelectable(Contact contact) {
        // Checks run in order: excluded URI, then any excluded PIN, then the check for the
        // protected mode. For example, in mode 3 a contact that is not protected-enabled is
        // rejected. A null pins list skips the PIN check.
        if (excludedContacts.contains(contact.uri)) {
            return false;
        }
        if (contact.pins != null) {
            for (String pin : contact.pins) {
                if (excludedPins.contains(pin)) {
                    return false;
                }
            }
        }
        if (isProtectedMode()) {
            if (protectedContactsMode == 2 && !ProfileUtils.isProtectedSupported(contact)) {
                return false;
            }
            if (protectedContactsMode == 1 && !ProfileUtils.isProtectedAllowed(contact)) {
                return false;
            }
            if (protectedContactsMode == 3 && !ProfileUtils.isProtectedEnabled(contact)) {
                return false;
            }
        }
        return true;
    }

    /** Fills the shown list again from the source, for the category that the spinner shows. */
    final void reloadContacts() {
        // getSelectedItemPosition gives -1 when nothing is selected; Math.max turns that into 0,
        // which means all contacts. The null view is never read by onItemSelected.
        onItemSelected(spinner, null, Math.max(0, spinner.getSelectedItemPosition()), 0L);
    }

    /** Redraws the list and its empty state. */
    static void refreshList(SelectContactActivity activity) {
        // Static helper that redraws the rows and then updates the empty-state message.
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyState();
    }

    void filterContacts(String query) {
        // Filtering applies to the adapter's list; the empty state still depends on
        // sourceContacts.
        contactFilter.setFilterText(query);
        updateEmptyState();
    }

    void updateStartChatByPin() {
        // The not-found case wins over pinValid. A valid PIN puts pendingPin into the start-chat
        // text; otherwise the row shows the disabled prompt.
        if (pinNotFound) {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
            startChatText.setText(R.string.contact_not_found);
            startChatText.setTextColor(getResources().getColorStateList(R.color.error_text_color));
        } else if (pinValid) {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin);
            startChatText.setText(String.format(getString(R.string.start_chat_with_contact), pendingPin));
            startChatText.setTextColor(getResources().getColorStateList(R.color.grid_item_text_color));
        } else {
            startChatIcon.setImageResource(R.drawable.ic_chat_pin_disabled);
            startChatText.setText(R.string.start_chat_by_type_pin);
            startChatText.setTextColor(getResources().getColorStateList(R.color.conversation_send_text_color_disabled));
        }
        // The first call here assigns progressBar, which startChatWithPendingPin needs.
        progressBar = (ProgressBar) findViewById(R.id.find_pin_progress);
    }

    @Override
    public final void onEvent(EventMessage event) {
        // Only custom PIN results are handled, and only those whose vanityPin matches pendingPin,
        // ignoring case. SUCCESS with a non-empty pin stores it in url and sets pinRejected to
        // true. SUCCESS without a pin records TEMPORARY_FAILURE. Any other result sets pinRejected
        // to false.
        if ("resolveVanityPinResult".equals(event.type)) {
            try {
                JSONObject data = event.data;
                String receivedVanity = data.optString("vanityPin");
                if (pendingPin.equalsIgnoreCase(receivedVanity) && this.vanityPin != null) {
                    // getString throws JSONException when result is missing; the catch below logs
                    // it and leaves vanityPin unchanged.
                    LookupResult result = LookupResult.fromValue(data.getString("result"));
                    if (result.equals(LookupResult.SUCCESS)) {
                        String pin = data.optString("pin");
                        if (pin != null && !pin.isEmpty()) {
                            this.vanityPin.url = pin;
                            if (!receivedVanity.isEmpty()) {
                                this.vanityPin.vanityPin = receivedVanity;
                            }
                            this.vanityPin.pinRejected = true;
                        } else {
                            this.vanityPin.resolveResult = LookupResult.TEMPORARY_FAILURE;
                            this.vanityPin.pinRejected = false;
                        }
                    } else {
                        this.vanityPin.pinRejected = false;
                    }
                }
            } catch (JSONException e) {
                Logger.error("Cannot verify Custom PIN - error");
                Logger.printStackTrace(e);
            }
        }
    }

    @Override
    public final void onReset() {
    }

    void updateTitle(String newTitle, boolean assembleMode) {
        int selectedPinsSize = selectedPins.size();
        int selectedUrisSize = selectedUris.size();
        final int selectedSize = selectedUrisSize + selectedPinsSize;

        // An empty title falls back to the activity title.
        if (newTitle.isEmpty()) {
            newTitle = getTitle().toString();
        }
        if (spinnerToolbar != null) {
            // No picks gives an empty count. In assembleMode the count goes into the protected
            // title format; otherwise it is the plain number, for example "3".
            spinnerToolbar.setCount(selectedSize > 0 ? assembleMode ?
                    getString(R.string.select_contact_activity_protected_title, String.valueOf(selectedSize)) :
                    String.valueOf(selectedSize) : "");
            // The title button is hidden while anything is picked and shown again when nothing is.
            titleButton.setVisibility(selectedSize > 0 ? View.INVISIBLE : View.VISIBLE);
            spinnerToolbar.setTitle(newTitle);

            if (currentTitle != null) {
                // Storing the title lets later calls that pass currentTitle keep it. This happens
                // only when the toolbar exists.
                currentTitle = newTitle;
            }
        }
    }

    void sortContacts(List<ContactEntry> destination) {
        // Sorts the given list in place with ContactNameComparator, which is created with this
        // activity.
        Collections.sort(destination, new ContactNameComparator(this));
    }
}
