package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

/**
 * Assignee picker of a new list item: picking "Add new…" asks for a name, which is added to
 * the picker and selected; an empty name or cancel goes back to "Not assigned".
 */
final class AssigneeSelectionCallback extends CategorySelectionCallback {
    AssigneeSelectionCallback(NewListItemActivity activity) {
        super(activity, activity.assignPicker, activity.assignSpinner, AssigneeOption.ADD_NEW.labelRes,
                AssigneeOption.NOT_ASSIGNED.labelRes, R.string.group_add_list_spinner_add_new);
    }
}
