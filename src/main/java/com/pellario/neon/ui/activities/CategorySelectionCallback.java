package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.ui.ChannelListener;
import com.pellario.neon.ui.dialogs.FileEntry;

/**
 * Category picker of a new list item: picking "New category" asks for a name, which is added to
 * the picker and selected; an empty name or cancel goes back to "No category".
 */
final class CategorySelectionCallback implements ChannelListener {
    final NewListItemActivity activity;

    CategorySelectionCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        if (!TextUtils.equals(activity.categoryPicker.getItem(position), activity.getString(CategoryOption.NEW_CATEGORY.labelRes))) {
            return;
        }
        final FileEntry dialog = FileEntry.newInstance();
        dialog.setTitle(R.string.group_add_list_category_new);
        dialog.enableInput();
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        dialog.rightButtonListener = (dialogInterface, which) -> {
            dialogInterface.dismiss();
            select(dialog.getText().trim());
        };
        dialog.show(activity);
        // Until a name is given the item has no category.
        select("");
    }

    private void select(String name) {
        if (TextUtils.isEmpty(name)) {
            name = activity.getString(CategoryOption.NONE.labelRes);
        } else if (activity.categoryPicker.getPosition(name) < 0) {
            activity.categoryPicker.add(name);
        }
        int position = activity.categoryPicker.getPosition(name);
        activity.categoryPicker.selectedPosition = position;
        activity.categorySpinner.setSelection(position);
    }
}
