package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

/**
 * The action entries put in front of the names in a list item's assignee picker: one that adds a
 * new free-text assignee, and one that leaves the item unassigned.
 */
enum AssigneeOption {
    ADD_NEW(R.string.group_add_list_spinner_add_new),
    NOT_ASSIGNED(R.string.group_add_list_spinner_not_assigned);

    final int labelRes;

    AssigneeOption(int labelRes) {
        this.labelRes = labelRes;
    }
}
