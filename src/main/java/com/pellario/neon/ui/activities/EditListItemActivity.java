/*
 * Reuses the add-item screen to edit one existing list item. The item id is read before the
 * parent's setup runs, and the toolbar is relabelled for saving. The fields are then filled from
 * the matching item in the list. setUpSpinners keeps earlier picks when the pickers are rebuilt.
 * commitUpdate turns the fields into a single GroupListItemEdit, sends it through the data service
 * and closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.group.EditedListItemPriority;
import com.pellario.neon.group.GroupChatInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupListItemEdit;
import com.pellario.neon.group.GroupService;


/**
 * The add-item screen opened on an existing item of a group list (extras "listUri", "groupUri" and
 * "itemId"): its fields start from the item, and saving sends only an edit of that item.
 */
public class EditListItemActivity extends NewListItemActivity {

    String itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that itemId is already set if the parent's setup reaches
        // setUpToolbar, which calls fillFromItem and matches list items against this id.
        itemId = getIntent().getStringExtra("itemId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpToolbar() {
        super.setUpToolbar();
        toolbar.setTitle(getString(R.string.groups_settings_edit));
        toolbar.setPositiveButtonLabel(getString(R.string.save));
        toolbar.setNegativeButtonOnClickListener(new EditListNegativeClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new EditListPositiveClickListener(this));
        // Runs after the parent's toolbar setup and the button changes above, so the enabled state
        // it gives the save button is the last one applied.
        fillFromItem();
    }

    /**
     * A refresh rebuilds the pickers: the category and assignee chosen so far stay chosen.
     */
    @Override
    protected void setUpSpinners() {
        // Picks are captured before super rebuilds the pickers. The getCount check skips an empty
        // picker, which leaves nothing to restore.
        String category = categoryPicker.getCount() > 0 ? categoryPicker.getItem(categoryPicker.selectedPosition) : null;
        String assignee = assignPicker.getCount() > 0 ? assignPicker.getItem(assignPicker.selectedPosition) : null;
        super.setUpSpinners();
        // Restored by label, so a pick survives as long as the rebuilt picker still holds the same
        // text, even at a new position.
        if (category != null) {
            categoryPicker.selectItem(category);
            categorySpinner.setSelection(categoryPicker.selectedPosition);
        }
        if (assignee != null) {
            assignPicker.selectItem(assignee);
            assignSpinner.setSelection(assignPicker.selectedPosition);
        }
    }

    private void fillFromItem() {
        // Takes the first item whose itemUri or id equals itemId. If none matches, every field
        // keeps the parent's defaults and the save button is left as it was.
        for (GroupChatInfo item : dataService.observeListItems(listUri).get()) {
            if (!TextUtils.equals(item.itemUri, itemId) && !TextUtils.equals(item.id, itemId)) {
                continue;
            }
            titleEditor.setText(item.title);
            if (!TextUtils.isEmpty(item.category)) {
                categoryPicker.selectItem(item.category);
                categorySpinner.setSelection(categoryPicker.selectedPosition);
            }
            // A known assignee URI shows that contact's name from assigneeMap. Otherwise the
            // stored free-text assigneeName is shown.
            String assignee = assigneeMap.containsKey(item.assigneeUri) ? assigneeMap.get(item.assigneeUri) : item.assigneeName;
            if (!TextUtils.isEmpty(assignee)) {
                assignPicker.selectItem(assignee);
                assignSpinner.setSelection(assignPicker.selectedPosition);
            }
            // The picker position is the enum ordinal, and commitUpdate reads
            // PriorityOption.values() at that position, so the spinner's entries must follow the
            // enum order.
            for (PriorityOption option : PriorityOption.values()) {
                if (option.value.equals(item.priority.toString())) {
                    priorityPicker.selectedPosition = option.ordinal();
                    prioritySpinner.setSelection(option.ordinal());
                }
            }
            // A due date of zero or less counts as none, so the switch stays as it was.
            if (item.dueDate > 0) {
                dueTimestamp = item.dueDate;
                dueSwitch.setChecked(true);
            }
            // Saving is allowed only when the loaded item has a non-empty title.
            toolbar.setPositiveButtonEnabled(!TextUtils.isEmpty(item.title));
            return;
        }
    }

    /**
     * Sends the edited fields of the item and closes; a blank title only resets the field.
     */
    final void commitUpdate() {
        String title = titleEditor.getText().toString().trim();
        // A title that is blank after trimming is written back as an empty field. Nothing is sent
        // and the screen stays open.
        if (TextUtils.isEmpty(title)) {
            titleEditor.setText(title);
            return;
        }
        PriorityOption priority = PriorityOption.values()[priorityPicker.selectedPosition];
        String category = categoryPicker.getItem(categoryPicker.selectedPosition);
        // The label of the NONE category becomes an empty category string in the edit.
        if (TextUtils.equals(category, getString(CategoryOption.NONE.labelRes))) {
            category = "";
        }
        // When the switch is off, a due date of 0 is sent. This matches the loader, where a value
        // of 0 means no due date.
        GroupListItemEdit edit = GroupDefaults.editItem(listUri, itemId)
                .withItemName(title)
                .withCategory(category)
                .withDueDate(dueSwitch.isChecked() ? dueTimestamp : 0)
                .withPriority(EditedListItemPriority.fromString(priority.value));
        String assignee = assignPicker.getItem(assignPicker.selectedPosition);
        // The NOT_ASSIGNED label leaves the assignee out of the edit altogether.
        if (!TextUtils.equals(assignee, getString(AssigneeOption.NOT_ASSIGNED.labelRes))) {
            String assigneeId = null;
            // Reverse lookup by display name: the first key in the map's iteration order whose
            // name matches wins. If no contact matches, the label is sent as free text.
            for (String key : assigneeMap.keySet()) {
                if (TextUtils.equals(assignee, assigneeMap.get(key))) {
                    assigneeId = key;
                    break;
                }
            }
            if (assigneeId != null) {
                edit.withAssignedToContactUri(assigneeId);
            } else {
                edit.withAssignedToString(assignee);
            }
        }
        ((GroupService) dataService).send(edit);
        finish();
    }
}
