/*
 * Lets the user search a cloud directory or enterprise contacts, pick one or more results, and
 * hand them back to the calling screen; it can also invite a result or open its profile from the
 * action mode. onCreate reads the search mode, the flag for non-activated users and the first
 * query from the intent, then may start a SearchSession at once. Static helpers that take the
 * activity let other classes show result counts, errors and looked-up PINs. The current selection
 * lives in selectedUsers, which item clicks, the select-all menu and the result builders all
 * share. resolveSelectedCloudUsers asks ContactLookup for PINs that cloud users still lack, and
 * finishWithSelection then packs the selection into the result intent.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.util.SearchItem;
import com.pellario.neon.util.SearchItemType;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.directory.ContactLookup;
import com.pellario.neon.util.directory.ProfileItem;
import com.pellario.neon.util.directory.SearchSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class EnterpriseContactSearchActivity extends BaseActivity implements PostHost {
    private final long searchDelayMillis = 1000;
    private CommentSelectionHelper<SearchItem> selectionHelper;
    private MenuItem selectAllMenuItem;
    /**
     * Used only to attach and detach contactLookup as a protocol listener across resume and pause.
     */
    final BbmdsModel core = BbmApplication.getAdsModel();
    /**
     * Registered as a protocol listener only between onResume and onPause, so lookups started
     * while paused may get no reply until the activity resumes.
     */
    private final ContactLookup contactLookup = new ContactLookup();
    private View lookupView;
    ContactListAdapter3 resultsAdapter;
    private boolean includeNonActivated;
    RelativeLayout resultsCountHeader;
    TextView resultsCountText;
    TextView statusText;
    private ButtonToolbar toolbar;
    ListView resultsList;
    /**
     * A HashSet, so tapping an item already selected in single-select mode does not add it twice;
     * membership depends on SearchItem equality.
     */
    HashSet<SearchItem> selectedUsers = new HashSet<>();
    /**
     * Only a default; onCreate replaces it with the mode parsed from the "search_mode" extra.
     */
    private SearchType searchMode = SearchType.CLOUD_DS_SEARCH;
    SearchSession searchSession = new SearchSession();
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the add-contacts path just before a PIN lookup starts.
     */
    SearchItem chatTargetUser;
    SearchView searchView;
    Runnable pendingTask;
    long timestamp;
    private SearchView.OnQueryTextListener queryListener = new EnterpriseSearchTextListener(this);
    private final AdapterView.OnItemClickListener itemClickListener = new EnterpriseContactItemClickListener(this);
    private BackgroundTask2 presenceObserver = new SearchResultsUpdater(this);

    /**
     * The overlay gets a transparent background, so the result list stays visible under it, unlike
     * the opaque overlay used during an invite lookup.
     */
    static void showTransparentLookupView(EnterpriseContactSearchActivity activity) {
        activity.showLookupView(true);
    }

    /**
     * getQuantityString picks the plural form from count and also receives count as the text
     * argument; for example, 1 and 5 select different wording.
     */
    static void showResultCount(EnterpriseContactSearchActivity activity, int count) {
        activity.resultsCountHeader.setVisibility(View.VISIBLE);
        activity.resultsCountText.setText(activity.getResources()
                .getQuantityString(R.plurals.search_number_of_results, count, String.valueOf(count)));
    }

    // Copies looked-up PINs onto selected cloud users that have no invitable PIN yet.
    static void applyLookedUpPins(EnterpriseContactSearchActivity activity, HashMap map) {
        // Only CLOUD items are touched, and a PIN that is already invitable is never overwritten.
        // For example, if the map holds id 42 and the selected profile 42 has a null PIN, it
        // receives the mapped string.
        for (SearchItem searchItem : activity.selectedUsers) {
            if (searchItem.type == SearchItemType.CLOUD) {
                ProfileItem profileItem = searchItem.profile;
                if (!isInvitable(profileItem.pin) && map.containsKey(profileItem.id)) {
                    profileItem.pin = (String) map.get(profileItem.id);
                }
            }
        }
    }

    /**
     * Hides the lookup overlay before showing the failure text, so the message is not covered.
     */
    static void showSearchFailed(EnterpriseContactSearchActivity activity) {
        activity.hideLookupView();
        activity.statusText.setVisibility(View.VISIBLE);
        activity.getResources().getColor(R.color.search_result_error_red);
        activity.statusText.setText(activity.getString(R.string.cloud_directory_search_failed));
    }

    @Override
    public final String getItemTitle(Object item) {
        return "";
    }

    @Override
    public final void onItemClick(Object item) {
        SearchItem searchItem = (SearchItem) item;
        // In multi-select modes a tap toggles membership and refreshes both the list and the
        // toolbar. Tapping A, then B, then A again leaves only B selected.
        if (isMultiSelectMode()) {
            if (this.selectedUsers.contains(searchItem)) {
                this.selectedUsers.remove(searchItem);
            } else {
                this.selectedUsers.add(searchItem);
            }
            this.resultsAdapter.notifyDataSetChanged();
            updateSelectionUi();
        } else if (searchItem.getUserId() > 0) {
            this.selectedUsers.add(searchItem);
            resolveSelectedCloudUsers();
        } else if (!TextUtils.isEmpty(searchItem.getPin())) {
            new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                    .setMessage(getString(R.string.cloud_directory_search_no_reg_id, searchItem.getDisplayName(), searchItem.getDisplayName()))
                    .setPositiveButton(R.string.button_ok, new ContactSelectDialogListener(this, searchItem))
                    .setNegativeButton(R.string.button_cancel, null).create().show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean normalDisplay = true;
        super.onCreate(bundle);
        setContentView(R.layout.activity_enterprise_contact_search);
        // The mode must be read before the search check below, because isCloudDirectorySearch
        // depends on it.
        this.searchMode = SearchType.fromString(getIntent().getStringExtra("search_mode"));
        this.includeNonActivated = getIntent().getBooleanExtra("include_non_activated_users", false);
        this.resultsList = (ListView) findViewById(R.id.search_results_listView);
        this.resultsList.setOnItemClickListener(this.itemClickListener);
        // The helper drives the list's selection action mode and the button toolbar; it is
        // released in onDestroy.
        this.selectionHelper = new CommentSelectionHelper<>(this, this, this.resultsList, R.id.button_toolbar);
        this.resultsCountHeader = (RelativeLayout) findViewById(R.id.search_results_count_header);
        this.resultsCountText = (TextView) findViewById(R.id.search_results_number_of_matches);
        this.statusText = (TextView) findViewById(R.id.search_status_text);
        this.lookupView = findViewById(R.id.lookup);
        this.toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        this.toolbar.setTitle(getDefaultTitle());
        this.toolbar.setDisplayOption(ToolbarDisplayOption.NORMAL);
        this.toolbar.setPositiveButtonOnClickListener(new EnterpriseSearchConfirmListener(this));
        this.toolbar.setNegativeButtonOnClickListener(new EnterpriseSearchCancelListener(this));
        if (this.toolbar.getDisplayOption() != ToolbarDisplayOption.NORMAL) {
            normalDisplay = false;
        }
        setupToolbar(this.toolbar, normalDisplay, this.toolbar.getNegativeButtonOnClickListener());
        String searchText = getSearchText();
        // Non-cloud modes search right away. Cloud modes wait for at least two characters, so "a"
        // or a null extra skips the search and "ab" runs it.
        if (!isCloudDirectorySearch() || (searchText != null && searchText.length() >= 2)) {
            // searchView is only assigned in onCreateOptionsMenu, so it may still be null here.
            if (this.searchView != null) {
                this.searchView.clearFocus();
            }
            ToastUtils.setKeyboardVisible(this, false);
            startSearch(searchText);
        }
        // The loader is told whether this is an enterprise search, and the comparator built on it
        // orders the adapter's results.
        boolean isEnterpriseSearch = this.searchMode == SearchType.ENTERPRISE_SEARCH;
        ContactSearchLoader contactSearchLoader = new ContactSearchLoader(this, isEnterpriseSearch);
        EnterpriseContactNameComparator contactNameComparator = new EnterpriseContactNameComparator(this, contactSearchLoader);
        this.resultsAdapter = new ContactListAdapter3(this, contactNameComparator);
        this.resultsList.setAdapter(this.resultsAdapter);
    }

    private boolean isCloudDirectorySearch() {
        // Both cloud modes count, whether single- or multi-select.
        return this.searchMode == SearchType.CLOUD_DS_SEARCH || this.searchMode == SearchType.CLOUD_DS_SEARCH_MULTI_SELECT;
    }

    final boolean isMultiSelectMode() {
        // ENTERPRISE_SEARCH and CLOUD_DS_SEARCH_MULTI_SELECT allow several picks; CLOUD_DS_SEARCH
        // allows one.
        return this.searchMode == SearchType.ENTERPRISE_SEARCH || this.searchMode == SearchType.CLOUD_DS_SEARCH_MULTI_SELECT;
    }

    private static boolean isInvitable(String pin) {
        // Guards null before InviteManager.canInvite is called.
        return pin != null && InviteManager.canInvite(pin);
    }

    /**
     * Requires selectAllMenuItem, which onCreateOptionsMenu assigns. With 3 selected, the title is
     * formatted with 3, confirm is enabled and the toolbar switches to selection display. With 0,
     * the default title and normal display return.
     */
    final void updateSelectionUi() {
        int size = this.selectedUsers.size();
        if (size > 0) {
            this.toolbar.setTitle(MessageFormat.format(getResources().getString(R.string.select_contact_activity_title), new Object[]{Integer.valueOf(size)}));
            this.toolbar.setPositiveButtonEnabled(true);
            this.toolbar.setDisplayOption(ToolbarDisplayOption.SELECTION);
        } else {
            this.toolbar.setTitle(getDefaultTitle());
            this.toolbar.setPositiveButtonEnabled(false);
            this.toolbar.setDisplayOption(ToolbarDisplayOption.NORMAL);
        }
        // Select-all is hidden in single-select mode, when there are no results, or when every
        // result is already selected.
        if (!isMultiSelectMode() || this.resultsAdapter.getCount() == 0 || this.selectedUsers.size() == this.resultsAdapter.getCount()) {
            this.selectAllMenuItem.setVisible(false);
        } else {
            this.selectAllMenuItem.setVisible(true);
        }
    }

    private String getDefaultTitle() {
        if (isCloudDirectorySearch()) {
            return getResources().getString(R.string.cloud_directory_contact_add_coworkers);
        }
        // In non-cloud modes the title follows the live query once the search view exists, and the
        // intent's search text before that.
        return this.searchView != null ? this.searchView.getQuery().toString() : getSearchText();
    }

    /**
     * The transparent form overlays results while a search runs; the opaque one covers the screen
     * during an invite lookup.
     */
    private void showLookupView(boolean transparent) {
        if (transparent) {
            this.lookupView.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            this.lookupView.setBackgroundColor(getResources().getColor(R.color.tech_tip_background));
        }
        this.lookupView.setVisibility(View.VISIBLE);
    }

    final void hideLookupView() {
        this.lookupView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Pauses the search, detaches the lookup listener and pauses presence updates before the
        // base class pause; onResume undoes the same three steps in mirror order.
        this.searchSession.pause();
        this.core.protocol.removeListener(this.contactLookup);
        this.presenceObserver.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the selection helper built in onCreate.
        this.selectionHelper.release();
    }

    @Override
    protected void onResume() {
        this.searchSession.resume();
        this.core.protocol.addListener(this.contactLookup);
        this.presenceObserver.resume();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_enterprise_contact_search, menu);
        // Starts hidden; updateSelectionUi shows it once a multi-select list has unselected
        // results.
        this.selectAllMenuItem = menu.findItem(R.id.menu_select_all_contact);
        this.selectAllMenuItem.setVisible(false);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_contact_search);
        this.searchView = (SearchView) searchMenuItem.getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
        this.searchView.setQueryHint(getString(R.string.cloud_directory_contact_search_coworkers));
        // Removes the default width cap so the search field can span the toolbar.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        String searchText = getSearchText();
        // Prefills the field with the intent's query without submitting it.
        this.searchView.setQuery(searchText, false);
        if (isCloudDirectorySearch()) {
            // Opens the search field expanded in cloud modes; other modes hide the search entry
            // entirely.
            this.searchView.setIconified(false);
            searchMenuItem.setVisible(true);
        } else {
            searchMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.menu_select_all_contact:
                ContactListAdapter3 adapter = this.resultsAdapter;
                int count = adapter.getCount();
                // Adds every result not yet selected, refreshing the list after each addition,
                // then updates the toolbar once at the end.
                for (int i = 0; i < count; i++) {
                    if (!adapter.activity.selectedUsers.contains(adapter.getItem(i))) {
                        adapter.activity.selectedUsers.add((SearchItem) adapter.getItem(i));
                        adapter.notifyDataSetChanged();
                    }
                }
                updateSelectionUi();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    public final boolean onActionItemClicked(MenuItem menuItem, ArrayList selectedItems) {
        // Returns false for an empty selection without running any action.
        if (selectedItems.isEmpty()) {
            return false;
        }
        switch (menuItem.getItemId()) {
            case R.id.actionmode_add_contacts:
                // Acts on the first item that fits a branch and then stops. An invitable contact
                // id is invited directly. A positive user id starts a PIN lookup whose callback
                // sends the invite. A bare PIN is invited as is. Items that fit none are skipped.
                Iterator it = selectedItems.iterator();
                while (it.hasNext()) {
                    SearchItem searchItem = (SearchItem) it.next();
                    if (isInvitable(searchItem.getContactId())) {
                        InviteManager.sendInvite(this, searchItem.getContactId());
                        break;
                    } else if (searchItem.getUserId() > 0) {
                        this.chatTargetUser = searchItem;
                        List<Long> userIds = new ArrayList<>();
                        userIds.add(Long.valueOf(searchItem.getUserId()));
                        // Shows the opaque overlay while the PIN lookup runs.
                        showLookupView(false);
                        this.contactLookup.lookup(userIds, new PinLookupInviteCallback(this));
                        break;
                    } else if (!TextUtils.isEmpty(searchItem.getPin())) {
                        inviteByPin(searchItem.getPin());
                        break;
                    }
                }
                return true;
            case R.id.actionmode_view_profile:
                // Only the first selected item is used, and a blank user URI opens nothing.
                SearchItem firstItem = (SearchItem) selectedItems.get(0);
                if (!StringUtils.isBlank(firstItem.getUserUri())) {
                    Intent intent = new Intent(this, ViewProfileActivity.class);
                    intent.putExtra("user_uri", firstItem.getUserUri());
                    startActivity(intent);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList selectedItems) {
        // Any CONTACT item in the selection switches the helper to menu mode 2. An all-cloud
        // selection gets the cloud-user menu, titled with the first item's name. An empty
        // selection changes nothing.
        boolean canAdd = false;
        if (selectedItems.size() > 0) {
            Iterator it = selectedItems.iterator();
            boolean allCloudUsers = true;
            while (it.hasNext()) {
                if (((SearchItem) it.next()).type == SearchItemType.CONTACT) {
                    allCloudUsers = false;
                    break;
                }
            }
            if (allCloudUsers) {
                menu.clear();
                actionMode.getMenuInflater().inflate(R.menu.actionmode_cloud_directory_user, menu);
                this.selectionHelper.setMenuMode(1);
                this.selectionHelper.setTitle(((SearchItem) selectedItems.get(0)).getDisplayName());
                SearchItem searchItem = (SearchItem) selectedItems.get(0);
                if (searchItem == null) {
                    setMenuItemsVisible(menu, false, false);
                    return;
                }
                String userUri = searchItem.getUserUri();
                // Add is offered when the first item has no URI or the model does not report that
                // user as existing. Otherwise only View Profile shows, so the two items never
                // appear together.
                if (StringUtils.isBlank(userUri) || BbmApplication.getAdsModel().getUser(userUri).exists != TriState.YES) {
                    canAdd = true;
                }
                setMenuItemsVisible(menu, canAdd, !canAdd);
                return;
            }
            this.selectionHelper.setMenuMode(2);
        }
    }

    /**
     * Tolerates a null menu and missing items, so either menu resource can be passed.
     */
    private static void setMenuItemsVisible(Menu menu, boolean addVisible, boolean profileVisible) {
        if (menu != null) {
            MenuItem addItem = menu.findItem(R.id.actionmode_add_contacts);
            MenuItem profileItem = menu.findItem(R.id.actionmode_view_profile);
            if (addItem != null) {
                addItem.setVisible(addVisible);
            }
            if (profileItem != null) {
                profileItem.setVisible(profileVisible);
            }
        }
    }

    private String getSearchText() {
        return getIntent().getStringExtra("search_text");
    }

    final void startSearch(String query) {
        // Starts a search in the shared session, including non-activated users when the intent
        // asked for them.
        this.searchSession.search(query, this.includeNonActivated);
    }

    public final void inviteByPin(String pin) {
        InviteManager.sendInvite(this, new String[]{pin});
    }

    /**
     * Collects the ids of selected cloud users whose PIN is not yet invitable. For example, with
     * two cloud users selected and one already holding an invitable PIN, only the other's id is
     * looked up. If none need a lookup, the activity finishes at once.
     */
    final void resolveSelectedCloudUsers() {
        Iterator<SearchItem> it = this.selectedUsers.iterator();
        List<Long> userIds = new ArrayList<>();
        while (it.hasNext()) {
            SearchItem searchItem = it.next();
            if (searchItem.type == SearchItemType.CLOUD) {
                ProfileItem profileItem = searchItem.profile;
                if (!isInvitable(profileItem.pin)) {
                    userIds.add(Long.valueOf(profileItem.id));
                }
            }
        }
        if (userIds.size() > 0) {
            this.contactLookup.lookup(userIds, new PinLookupSyncCallback(this));
        } else {
            finishWithSelection();
        }
    }

    /**
     * Cloud users with an invitable contact id are sent as a JSON array string of identifiers.
     * Contacts with a non-blank URI go in a string list. Any other item is left out, and both
     * extras are always set, possibly empty.
     */
    final void finishWithSelection() {
        ArrayList<String> contactUris = new ArrayList<>();
        JSONArray cloudUsers = new JSONArray();
        for (SearchItem searchItem : this.selectedUsers) {
            if (searchItem.type == SearchItemType.CLOUD && isInvitable(searchItem.getContactId())) {
                cloudUsers.put(searchItem.profile.getIdentifier());
            } else if (searchItem.type == SearchItemType.CONTACT && !StringUtils.isBlank(searchItem.contact.uri)) {
                contactUris.add(searchItem.contact.uri);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("com.pellario.neon.selectedCloudDSUsers", cloudUsers.toString());
        intent.putStringArrayListExtra("com.pellario.neon.selectedContacts", contactUris);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Finishes if every selected user has an invitable PIN, otherwise tells which lookups failed.
    static void handlePinLookupResult(EnterpriseContactSearchActivity activity) {
        // Collects the display names of selected users whose contact id is still not invitable
        // after the lookup.
        List unresolvedNames = new ArrayList<>();
        for (SearchItem searchItem : activity.selectedUsers) {
            if (!isInvitable(searchItem.getContactId())) {
                unresolvedNames.add(searchItem.getDisplayName());
            }
        }
        int size = unresolvedNames.size();
        if (size == 0) {
            activity.finishWithSelection();
        } else if (activity.isMultiSelectMode()) {
            String names = TextUtils.join("\n", unresolvedNames);
            String message;
            if (size != 1) {
                boolean anyResolved = false;
                for (SearchItem searchItem : activity.selectedUsers) {
                    if (isInvitable(searchItem.getContactId())) {
                        anyResolved = true;
                        break;
                    }
                }
                message = activity.getResources().getString(anyResolved
                        ? R.string.enterprise_user_search_multiple_pin_lookup_failed
                        : R.string.enterprise_user_search_all_pin_lookup_failed);
            } else {
                message = activity.getResources().getString(R.string.enterprise_user_search_single_pin_lookup_failed, names);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, new PinLookupFailureDialogListener(activity));
            builder.create().show();
        } else {
            // In single-select mode a generic failure is shown and the selection is cleared, so
            // the next tap starts over.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
            builder.setMessage(R.string.cloud_directory_contact_chat_failed);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.create().show();
            activity.selectedUsers.clear();
        }
    }
}
