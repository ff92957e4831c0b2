package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.ui.ChannelListener;
import com.pellario.neon.ui.dialogs.FileEntry;

/**
 * Assignee picker of a new list item: picking "Add new…" asks for a name, which is added to
 * the picker and selected; an empty name or cancel goes back to "Not assigned".
 */
final class AssigneeSelectionCallback implements ChannelListener {
    final NewListItemActivity activity;

    AssigneeSelectionCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        if (!TextUtils.equals(activity.assignPicker.getItem(position), activity.getString(AssigneeOption.ADD_NEW.labelRes))) {
            return;
        }
        final FileEntry dialog = FileEntry.newInstance();
        dialog.setTitle(R.string.group_add_list_spinner_add_new);
        dialog.enableInput();
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        dialog.rightButtonListener = (dialogInterface, which) -> {
            dialogInterface.dismiss();
            select(dialog.getText().trim());
        };
        dialog.show(activity);
        // Until a name is given the item is not assigned.
        select("");
    }

    private void select(String name) {
        if (TextUtils.isEmpty(name)) {
            name = activity.getString(AssigneeOption.NOT_ASSIGNED.labelRes);
        } else if (activity.assignPicker.getPosition(name) < 0) {
            activity.assignPicker.add(name);
        }
        int position = activity.assignPicker.getPosition(name);
        activity.assignPicker.selectedPosition = position;
        activity.assignSpinner.setSelection(position);
    }
}
