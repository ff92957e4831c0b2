/*
 * Shows the items of one group list, with sort and filter spinners as list headers, an inline
 * field for adding items, an options menu and a context menu for each item. Every change, whether
 * adding, completing, reopening, deleting, restoring or removing an item, or deleting the list, is
 * sent as a request through dataService cast to GroupService. Nothing here edits the displayed
 * items directly. itemAdapter and itemsObserver are started in onResume and stopped in onPause.
 * onCreate needs both the listUri and listName extras before it builds any views.
 * onCreateContextMenu stores the pressed item's id in selectedItemId, and onContextItemSelected
 * reads it from there.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.EditedListItemStatus;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupClearSplatList;
import com.pellario.neon.group.GroupListItemRestore;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.ListItemStatus;
import com.pellario.neon.group.ListItemPriority;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.ui.InlineImageEditText;
import com.pellario.neon.ui.SpinnerSelectionListener;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupListItemsActivity extends ButtonToolbarActivity {
    protected GroupRepository dataService;
    Context activityContext;
    String listUri;
    String accountId;
    InlineImageEditText addItemEdit;
    GroupItemsAdapter itemAdapter;
    ListView itemsList;
    private String selectedItemId; // long item selected from context menu
    private TitledSpinnerAdapter filterAdapter, sortAdapter;
    int filterSelection = 2; // 0 for incomplete, 1 for complete, 2 for all, 3 for deleted, 4 for assigned to me
    int sortMode = 0;
    ArrayList<String> categoryLabels = new ArrayList<>();
    ArrayList<String> assigneeLabels = new ArrayList<>();
    private Spinner sortSpinner, filterSpinner;
    /**
     * Created once per activity instance and paused or resumed along with the lifecycle.
     */
    private final BackgroundTask2 itemsObserver = new GroupListItemsRefreshTask(this);

    /* Constructor */
    public GroupListItemsActivity() {
        super(GroupConversationActivity.class);
    }

    /**
     * Adds the typed text as a new item, or opens the new item screen when nothing was typed
     */
    void addItemFromInput() {
        // Any typed character counts, including spaces only. An empty field opens the full
        // new-item screen instead.
        if (addItemEdit.length() > 0) {
            String text = addItemEdit.getText().toString();
            ((GroupService) dataService)
                    .send(GroupDefaults.newListItem(listUri, text, ListItemPriority.Normal, ListItemStatus.Pending));
            // After sending, the field is cleared and the keyboard is hidden.
            addItemEdit.setText("");
            ToastUtils.setKeyboardVisible(this, false);
        } else {
            openNewItemScreen();
        }
    }

    void openEditItemScreen(String itemId) {
        Intent editScreen = new Intent(this, EditListItemActivity.class);
        editScreen.putExtra("listUri", listUri);
        editScreen.putExtra("groupUri", groupUri);
        editScreen.putExtra("itemId", itemId);
        startActivity(editScreen);
    }

    /**
     * The old adapter is unregistered before it is replaced, and the new one is registered only
     * after it is attached, so only one adapter is registered at a time.
     */
    void resetAdapter() {
        itemAdapter.unregister();
        itemAdapter = new GroupItemsAdapter(this);
        itemsList.setAdapter(itemAdapter);
        itemAdapter.register();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_listsitem_menu_view_Comments:
                Logger.info("Group View Comments Clicked", GroupPictureActivity.class);
                Intent goToListComments = new Intent(this, GroupListsCommentActivity.class);
                goToListComments.putExtra("groupUri", groupUri);
                goToListComments.putExtra("listUri", listUri);
                startActivity(goToListComments);
                // This screen finishes after starting the comments screen, so it does not stay
                // underneath it.
                finish();
                break;
            case R.id.group_listsitem_menu_add:
                Logger.info("Group Add Item Clicked", GroupPictureActivity.class);
                openNewItemScreen();
                break;
            case R.id.group_listsitem_menu_delete:
                Logger.info("Group delete Item Clicked", GroupPictureActivity.class);
                ((GroupService) dataService).send(GroupDefaults.deleteList(this.listUri));
                break;
            default:
                break;
        }
        // Returns true for every item id, including unhandled ones.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.group_listsitem_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        dataService = BbmApplication.getGroupRepository();
        listUri = getIntent().getStringExtra("listUri");
        accountId = BbmApplication.getAdsModel().getOwnPin();
        // Setup continues only when checkFailed returns false. A missing listName becomes "", which
        // then fails the second check, so both extras are required.
        if (!ToastUtils.checkFailed(this, !TextUtils.isEmpty(listUri), "No list URI specified in Intent")) {
            final String listName = getIntent().hasExtra("listName") ? getIntent().getStringExtra("listName") : "";
            if (!ToastUtils.checkFailed(this, !TextUtils.isEmpty(listName), "Listname must be specified as title")) {
                setContentView(R.layout.activity_group_list_items);
                setupToolbar((Toolbar) findViewById(R.id.main_toolbar), listName);
                addItemEdit = (InlineImageEditText) findViewById(R.id.add_item_edit);
                addItemEdit.setOnEditorActionListener(new AddItemEditorActionListener(this));
                TextLimiter.setMaxLength(addItemEdit, 512);

                // The same layout is inflated twice so that each spinner gets its own container
                // view.
                View spinnerContainerOne = LayoutInflater.from(this).inflate(R.layout.list_item_group_list_item_spinner, null, false);
                View spinnerContainerTwo = LayoutInflater.from(this).inflate(R.layout.list_item_group_list_item_spinner, null, false);

                sortSpinner = (Spinner) spinnerContainerOne.findViewById(R.id.spinner);
                filterSpinner = (Spinner) spinnerContainerTwo.findViewById(R.id.spinner);

                sortAdapter = new TitledSpinnerAdapter(this, getResources().getString(R.string.sort_by));
                filterAdapter = new TitledSpinnerAdapter(this, getResources().getString(R.string.filter_by));

                final String[] sortLabels = getResources().getStringArray(R.array.group_list_item_sort);
                sortAdapter.addAll(sortLabels);
                sortAdapter.selectedPosition = 0;

                sortSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(sortAdapter, new GroupModeListener(this)));
                sortSpinner.setAdapter(sortAdapter);

                // The selection is applied after the adapter is attached so that the spinner has a
                // position to select.
                sortSpinner.setSelection(sortAdapter.selectedPosition);

                // This must run after filterSpinner and filterAdapter are created above, because
                // it fills and attaches them.
                updateFilterCounts();

                ImageView addNewGroupListItemButton = (ImageView) findViewById(R.id.add_new_list_item_button);
                if (addNewGroupListItemButton != null) {
                    addNewGroupListItemButton.setOnClickListener(new AddNewButtonClickListener(this));
                }

                itemsList = (ListView) findViewById(R.id.list_items_list);

                //top list dropdown, create header and add view to it
                if (itemsList != null) {
                    // Header views appear in the order they are added, so the filter spinner sits
                    // above the sort spinner. They also shift item positions by two, which is why
                    // the context menu reads from itemsList rather than from the adapter.
                    itemsList.addHeaderView(spinnerContainerTwo);
                    itemsList.addHeaderView(spinnerContainerOne);
                }

                final View addListItemButton = findViewById(R.id.add_list_item_button);
                if (addListItemButton != null) {
                    addListItemButton.setOnClickListener(new AddListItemButtonClickListener(this));
                }
                itemAdapter = new GroupItemsAdapter(this);
                itemsList.setAdapter(itemAdapter);
                itemsList.setOnItemClickListener(new GroupListItemClickListener(this));
                registerForContextMenu(itemsList);

                ((GroupService) dataService).send(new GroupClearSplatList(this.listUri));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets an ignore key built from this list's URI while the screen is visible. onPause
        // clears it.
        BbmApplication.getNotificationManager().setIgnoreKey(GroupUtils.buildIgnoreNotificationKey(listUri, "groupLists"));
        itemsObserver.resume();
        itemAdapter.register();
    }

    @Override
    public void onPause() {
        // The key is cleared and the observers are stopped before super.onPause.
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        itemsObserver.pause();
        itemAdapter.unregister();
        super.onPause();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, v, info);
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
        // Both header views were added without data, so pressing one returns null here and no menu
        // is built.
        GroupChatInfo item = (GroupChatInfo) itemsList.getItemAtPosition(menuInfo.position);
        if (item == null) {
            return;
        }
        menu.setHeaderTitle(item.title);

        // Saved so that onContextItemSelected knows which item the chosen action applies to.
        selectedItemId = item.id;
        // An item that is not deleted offers complete or reopen, plus delete. An item that is
        // already deleted offers restore or final removal.
        if (!item.deleted) {
            if (item.status == ListItemStatus.Completed) {
                menu.add(0, R.id.context_menu_item_groups_item_incomplete, 0, R.string.slide_menu_mark_incomplete);
            } else {
                menu.add(0, R.id.context_menu_item_groups_item_complete, 0, R.string.slide_menu_mark_complete);
            }
            menu.add(0, R.id.context_menu_item_groups_item_delete, 0, R.string.slide_menu_delete_item);
        } else { // Deleted item is selected
            menu.add(0, R.id.context_menu_item_groups_item_restore, 0, R.string.slide_menu_restore_deleted_item);
            menu.add(0, R.id.context_menu_item_groups_item_remove_deleted, 0, R.string.slide_menu_remove_deleted_item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.context_menu_item_groups_item_delete:
                ((GroupService) dataService).send(GroupDefaults.deleteItem(listUri, selectedItemId).withRemoveDeletedItem(false));
                break;
            case R.id.context_menu_item_groups_item_remove_deleted:
                ((GroupService) dataService).send(GroupDefaults.deleteItem(listUri, selectedItemId).withRemoveDeletedItem(true));
                break;
            case R.id.context_menu_item_groups_item_restore:
                ((GroupService) dataService).send(new GroupListItemRestore(this.listUri, this.selectedItemId));
                break;
            case R.id.context_menu_item_groups_item_complete:
                ((GroupService) dataService).send(GroupDefaults.editItem(listUri, selectedItemId).withStatus(EditedListItemStatus.Completed));
                break;
            case R.id.context_menu_item_groups_item_incomplete:
                ((GroupService) dataService).send(GroupDefaults.editItem(listUri, selectedItemId).withStatus(EditedListItemStatus.Pending));
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    // Orders items by priority rank (ListItemPriority lists High first), highest first, then by title ignoring case
    public static int compareItems(GroupChatInfo first, GroupChatInfo second) {
        // The subtraction works out to first.ordinal minus second.ordinal. For ordinals 0 and 2,
        // firstStatus is 0 and secondStatus is -2, so the result is -2 and the first item sorts
        // earlier. Equal priorities fall through to the title comparison.
        int firstStatus = -first.priority.ordinal();
        int secondStatus = -second.priority.ordinal();
        if (firstStatus != secondStatus) {
            return secondStatus - firstStatus;
        }

        return first.title.compareToIgnoreCase(second.title);
    }

    /**
     * Helper method to iterate over all items of a list and calculate how many items are complete, incomplete or deleted
     * The filter adapter's labels are then updated with the new counts
     */
    public final void updateFilterCounts() {
        int incompleteCount = 0, completeCount = 0, deletedCount = 0, totalCount = 0;

        // Get count for each category
        for (GroupChatInfo item : (List<GroupChatInfo>) (List) dataService.observeListItems(this.listUri).getResult()) {
            if (item.status != ListItemStatus.Completed) {
                incompleteCount++;
            }
            if (item.status == ListItemStatus.Completed) {
                completeCount++;
            }
            if (item.deleted) {
                deletedCount++;
            }
            totalCount++;
        }

        // Update adapter labels
        Resources res = getResources();
        String incompleteLabel = res.getString(R.string.group_list_item_filter_incomplete, incompleteCount);
        String completeLabel = res.getString(R.string.group_list_item_filter_complete, completeCount);
        String allLabel = res.getString(R.string.group_list_item_filter_all, totalCount);
        String deletedLabel = res.getString(R.string.group_list_item_filter_deleted, deletedCount);
        String assignedToMeLabel = res.getString(R.string.group_list_item_filter_assignedtome);

        // The label order matches the index meanings noted on filterSelection.
        final String[] filterLabels = new String[]{incompleteLabel, completeLabel, allLabel, deletedLabel, assignedToMeLabel};
        filterAdapter.clear();
        filterAdapter.addAll(filterLabels);
        // The current filterSelection is reapplied so that refreshing the counts keeps the chosen
        // filter.
        filterAdapter.selectedPosition = filterSelection;

        // The listener and adapter are attached again on every call, so the spinner picks up the
        // rebuilt labels.
        filterSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(filterAdapter, new FilterModeListener(this)));
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setSelection(filterAdapter.selectedPosition);
    }

    /**
     * Opens the screen for adding a new list item
     */
    final void openNewItemScreen() {
        // Gets the same list and group extras as the edit screen, but no item id.
        Intent itemScreen = new Intent(this, NewListItemActivity.class);
        itemScreen.putExtra("listUri", listUri);
        itemScreen.putExtra("groupUri", groupUri);
        this.startActivity(itemScreen);
    }
}
