/*
 * Runs the screen that adds an item to the list named by the "listUri" intent extra. onCreate
 * validates the extra, builds titled adapters for list, category, assignee and priority, binds the
 * views and fills the spinners from the list's existing items and the group's members. Categories
 * and assignees already used by items are offered again, behind two action entries at positions 0
 * and 1. saveListItem reads the selections, the due switch and the title, maps the assignee back
 * to a member id when it can, sends one Pending item and finishes. onResume refreshes the list
 * data and starts a background refresher that onPause stops.
 */
package com.pellario.neon.ui.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.ListItemPriority;
import com.pellario.neon.group.ListItemStatus;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.InlineImageEditText;
import com.pellario.neon.ui.SpinnerSelectionListener;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.util.DateFormatter;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewListItemActivity extends ButtonToolbarActivity {

    protected Spinner listSpinner;
    protected InlineImageEditText titleEditor;

    protected Spinner categorySpinner;

    /**
     * Each picker's selectedPosition is what saveListItem reads to turn the spinner state into
     * request values.
     */
    protected TitledSpinnerAdapter priorityPicker;
    protected Spinner prioritySpinner;

    protected Spinner assignSpinner;

    protected TitledSpinnerAdapter listPicker;
    protected TitledSpinnerAdapter categoryPicker;
    protected TitledSpinnerAdapter assignPicker;

    protected ButtonToolbar toolbar;

    protected SwitchCompat dueSwitch;
    protected Button dueDateButton;
    /**
     * Due date in seconds, not milliseconds. It is set to now in bindViews and forced to 0 on save
     * when the due switch is off.
     */
    protected long dueTimestamp;
    /**
     * Text preselected in the list spinner; when empty, setUpSpinners fills it with the name of
     * the list at listUri.
     */
    String selectedCategory;
    protected final HashMap<String, String> categoryMap = new HashMap<>();
    /**
     * Maps a member's userId to its display name. It is filled in setUpSpinners, and saveListItem
     * searches it in reverse to turn a chosen name back into an id.
     */
    protected final HashMap<String, String> assigneeMap = new HashMap<>();

    protected GroupRepository dataService;

    protected String listUri;


    /**
     * One touch listener instance is shared by all the spinners on the screen.
     */
    protected final View.OnTouchListener touchListener = new SpinnerTouchListener(NewListItemActivity.this);

    private final TextWatcher titleWatcher = new ListItemTitleWatcher(NewListItemActivity.this);

    private final CompoundButton.OnCheckedChangeListener dueCheckedListener =
            new DueSwitchListener(NewListItemActivity.this);

    // Due date picker callback
    final DatePickerDialog.OnDateSetListener dateSetListener =
            new DueDateSetListener(NewListItemActivity.this);

    /**
     * Runs only while the screen is visible: started in onResume and stopped in onPause.
     */
    private final BackgroundTask2 lifecycleRefresher =
            new RefreshTask(NewListItemActivity.this);

    /**
     * Supplies the list spinner's items through getList, and is refreshed on every resume.
     */
    protected LazyList<String> dataObserver =
            new CategoryList(NewListItemActivity.this);

    // Enables the add button only while a title is entered.
    static void updateAddButtonState(NewListItemActivity activity) {
        if (activity.toolbar != null) {
            activity.toolbar.setPositiveButtonEnabled(!ToastUtils.isEmpty(activity.titleEditor));
        }
    }

    public NewListItemActivity() {
        super();
        addCallback(new ActivityCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // List data is refreshed before the background refresher starts.
        dataObserver.refresh();
        lifecycleRefresher.start();
    }

    @Override
    protected void onPause() {
        // The refresher is stopped before the superclass pauses.
        lifecycleRefresher.stop();
        super.onPause();
    }

    /**
     * Scans categoryMap for the first key whose value equals val and returns "" when none matches.
     * With duplicate values, the key returned depends on HashMap iteration order.
     */
    protected final String findCategoryKey(String val) {
        for (String key : categoryMap.keySet()) {
            if (TextUtils.equals(val, categoryMap.get(key))) {
                return key;
            }
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the extra is absent; the check below handles both null and empty.
        listUri = getIntent().getStringExtra("listUri");

        // The rest of setup runs only when checkFailed returns false. The checked condition
        // is a non-null, non-empty listUri.
        if (!ToastUtils.checkFailed(this, (((listUri != null) && !listUri.isEmpty())),
                "No List URI specified in Intent")) {

            setContentView(R.layout.activity_edit_list_item);

            dataService = BbmApplication.getGroupRepository();
            listPicker = new TitledSpinnerAdapter(this, getString(R.string.group_add_list_item_list));
            categoryPicker = new TitledSpinnerAdapter(NewListItemActivity.this, getString(R.string.group_add_list_item_category));
            assignPicker = new TitledSpinnerAdapter(NewListItemActivity.this, getString(R.string.group_add_list_item_assign_to));
            priorityPicker = new TitledSpinnerAdapter(NewListItemActivity.this, getString(R.string.group_add_list_item_priority));

            bindViews();

            // saveListItem converts the selected position back with
            // PriorityOption.values()[position], so this order must match the enum's ordinals. The
            // default selection is NORMAL's ordinal.
            ArrayList<String> priorities = new ArrayList<>();
            priorities.add(getString(PriorityOption.LOW.labelRes));
            priorities.add(getString(PriorityOption.NORMAL.labelRes));
            priorities.add(getString(PriorityOption.HIGH.labelRes));
            priorityPicker.setItems(priorities);
            priorityPicker.selectedPosition = PriorityOption.NORMAL.ordinal();
            // Selection changes only update the adapter's selectedPosition; no extra callback is
            // given.
            prioritySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(priorityPicker, null));
            prioritySpinner.setAdapter(priorityPicker);
            prioritySpinner.setSelection(priorityPicker.selectedPosition);

            setUpSpinners();
            setUpToolbar();
        }
    }

    protected void bindViews() {
        listSpinner = (Spinner) findViewById(R.id.list_item_list_name);
        if (listSpinner != null) {
            listSpinner.setOnTouchListener(touchListener);
        }

        titleEditor = (InlineImageEditText) findViewById(R.id.list_item_title);
        if (titleEditor != null) {
            titleEditor.addTextChangedListener(titleWatcher);
        }
        // Titles are capped at 512 characters.
        TextLimiter.setMaxLength(titleEditor, 512);

        categorySpinner = (Spinner) findViewById(R.id.list_item_category_spinner);
        if (categorySpinner != null) {
            categorySpinner.setOnTouchListener(touchListener);
        }

        assignSpinner = (Spinner) findViewById(R.id.list_item_assign_to_spinner);
        if (assignSpinner != null) {
            assignSpinner.setOnTouchListener(touchListener);
        }

        dueSwitch = (SwitchCompat) findViewById(R.id.list_item_due_switch);
        if (dueSwitch != null) {
            dueSwitch.setOnCheckedChangeListener(dueCheckedListener);
        }

        // Set up the DatePicker for the due date button
        dueTimestamp = Calendar.getInstance().getTimeInMillis() / 1000L;
        dueDateButton = (Button)findViewById(R.id.list_item_due_date);

        // show the initial date
        dueDateButton.setOnClickListener(new DueDateClickListener(NewListItemActivity.this));
        // Converted back to milliseconds for formatting, e.g. 1234 s becomes 1234000 ms, and shown
        // with the year and an abbreviated month.
        dueDateButton.setText(DateFormatter.formatDateTime(getApplicationContext(),
                dueTimestamp * 1000L,
                DateUtils.FORMAT_SHOW_YEAR |
                        DateUtils.FORMAT_ABBREV_MONTH));

        prioritySpinner = (Spinner) findViewById(R.id.list_item_priority_spinner);
        if (prioritySpinner != null) {
            prioritySpinner.setOnTouchListener(touchListener);
        }
    }

    protected void setUpToolbar() {
        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);

        toolbar.setTitle(getResources().getString(R.string.group_add_list_item_button));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.add));
        toolbar.setPositiveButtonEnabled(false);

        toolbar.setNegativeButtonOnClickListener(new NewListItemCancelClickListener(NewListItemActivity.this));
        toolbar.setPositiveButtonOnClickListener(new PositiveClickListener(NewListItemActivity.this));

        setButtonToolbar(toolbar);
    }

    /**
     * Integer division truncates, e.g. 1999 ms gives 1 s.
     */
    protected static long toSeconds(long milliseconds) {
        return milliseconds / 1000L;
    }

    /**
     * Uses the listId argument, not the listUri field. With a blank title nothing is sent and the
     * screen stays open; the field is just reset to the trimmed text, e.g. "   " becomes "".
     */
    protected final void saveListItem(String listId) {
        String title = titleEditor.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            PriorityOption priority = PriorityOption.values()[priorityPicker.selectedPosition];

            String assignee = assignPicker.getItem(assignPicker.selectedPosition);
            String category = categoryPicker.getItem(categoryPicker.selectedPosition);

            // The None entry is turned into null and then sent as "", so choosing None and having
            // no category produce the same request.
            if (TextUtils.equals(category, getString(CategoryOption.NONE.labelRes))) {
                category = null;
            }

            // A due date of 0 is what a switched-off due date sends.
            if (!dueSwitch.isChecked()) {
                dueTimestamp = 0;
            }

            // Three cases: Not assigned sends no assignee; a member's display name is sent as that
            // member's userId; any other text, such as an assignee string from an existing item,
            // is sent as a free string.
            if (!TextUtils.equals(assignee, getString(AssigneeOption.NOT_ASSIGNED.labelRes))) {
                if (assigneeMap.containsValue(assignee)) {
                    String assigneeId = null;
                    // Takes the first key whose display name matches; if two members share a name,
                    // HashMap iteration order decides which id is sent.
                    for (String key : assigneeMap.keySet()) {
                        if (TextUtils.equals(assignee, assigneeMap.get(key))) {
                            assigneeId = key;
                            break;
                        }
                    }
                    ((GroupService) dataService).send(
                            GroupDefaults.newListItem(listId, title, ListItemPriority.fromString(priority.value),
                                    ListItemStatus.Pending)
                                    .withAssignedToContactUri(assigneeId)
                                    .withDueDate(dueTimestamp)
                                    .withCategory(category == null ? "" : category)
                    );
                } else {
                    ((GroupService) dataService).send(
                            GroupDefaults.newListItem(listId, title, ListItemPriority.fromString(priority.value),
                                    ListItemStatus.Pending)
                                    .withAssignedToString(assignee)
                                    .withDueDate(dueTimestamp)
                                    .withCategory(category == null ? "" : category)
                    );
                }
            } else {
                ((GroupService) dataService).send(
                        GroupDefaults.newListItem(listId, title, ListItemPriority.fromString(priority.value),
                                ListItemStatus.Pending)
                                .withDueDate(dueTimestamp)
                                .withCategory(category == null ? "" : category)
                );
            }

            // The screen closes only after the request has been sent.
            finish();
        } else {
            titleEditor.setText(title);
        }
    }

    /**
     * Reads the list's items twice from retriever.get(), first for categories and later for
     * assignee strings, and reads the members of groupUri once.
     */
    protected void setUpSpinners() {
        TaskResult retriever = dataService.observeListItems(listUri);

        // Positions 0 and 1 are the action entries inserted at the front of the category and
        // assignee lists.
        final ArrayList<Integer> keys = new ArrayList<>();
        keys.add(0);
        keys.add(1);

        ArrayList<String> categories = new ArrayList<>();

        // Keeps distinct, non-empty categories in the order first seen. Items with "Food", "",
        // "Food", "Home" give [Food, Home], and after the inserts below the list is [New category,
        // None, Food, Home].
        for (GroupChatInfo list : (List<GroupChatInfo>) retriever.get()) {
            if ((!TextUtils.isEmpty(list.category)) && (!categories.contains(list.category)))
                categories.add(list.category);
        }

        categories.add(0, getString(CategoryOption.NEW_CATEGORY.labelRes));
        categories.add(1, getString(CategoryOption.NONE.labelRes));

        if (TextUtils.isEmpty(selectedCategory)) {
            selectedCategory = dataService.getList(listUri, groupUri).name;
        }

        // The list spinner gets a plain listener, its adapter and its initial selection first.
        // Only then is the listener replaced with one that carries ListSelectionCallback.
        listPicker.setItems((ArrayList) dataObserver.getList());
        listPicker.selectItem(selectedCategory);

        listSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(listPicker, null));
        listSpinner.setAdapter(listPicker);
        listSpinner.setSelection(listPicker.selectedPosition);

        listSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(listPicker, new ListSelectionCallback(this)));

        categoryPicker.setItemsWithActions(categories, keys);
        // None is the default category selection.
        categoryPicker.selectItem(getString(CategoryOption.NONE.labelRes));
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(categoryPicker, new CategorySelectionCallback(this)));
        categorySpinner.setAdapter(categoryPicker);
        categorySpinner.setSelection(categoryPicker.selectedPosition);

        ArrayList<String> assignees = new ArrayList<>();
        // Members whose membership is TriState.NO are skipped; every other member is looked up as
        // a contact and added by display name.
        for (GroupMember user : (List<GroupMember>) (List) dataService.observeMembers(groupUri).get()) {
            ContactInfo assignee = dataService.getGroupContact(user.userId);
            if (user.membership != TriState.NO) {
                assigneeMap.put(user.userId, assignee.displayName);
                assignees.add(assignee.displayName);
            }
        }

        // Assignee strings on existing items that don't match a member's display name are appended
        // as extra choices.
        for (GroupChatInfo list : (List<GroupChatInfo>) retriever.get()) {
            if ((!TextUtils.isEmpty(list.assignee)) && (!assignees.contains(list.assignee))) {
                assignees.add(list.assignee);
            }
        }

        // Add new goes at position 0 and Not assigned at position 1, matching the action keys
        // above.
        assignees.add(0, getString(AssigneeOption.ADD_NEW.labelRes));
        assignees.add(1, getString(AssigneeOption.NOT_ASSIGNED.labelRes));

        assignPicker.setItemsWithActions(assignees, keys);
        assignPicker.selectItem(getString(AssigneeOption.NOT_ASSIGNED.labelRes));
        assignSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(assignPicker, new AssigneeSelectionCallback(this)));
        assignSpinner.setAdapter(assignPicker);
        assignSpinner.setSelection(assignPicker.selectedPosition);

        // Focus ends on the title, the one field that must be filled before the add button is
        // enabled.
        titleEditor.requestFocus();
    }
}
