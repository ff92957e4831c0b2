package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Spinner;

import com.pellario.neon.R;
import com.pellario.neon.ui.ChannelListener;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.ui.dialogs.FileEntry;

/**
 * Category picker of a new list item: picking "New category" asks for a name, which is added to
 * the picker and selected; an empty name or cancel goes back to "No category". The assignee
 * picker works the same way with its own labels.
 */
class CategorySelectionCallback implements ChannelListener {
    final NewListItemActivity activity;
    private final TitledSpinnerAdapter picker;
    private final Spinner spinner;
    private final int newLabel;
    private final int noneLabel;
    private final int title;

    CategorySelectionCallback(NewListItemActivity activity) {
        this(activity, activity.categoryPicker, activity.categorySpinner, CategoryOption.NEW_CATEGORY.labelRes,
                CategoryOption.NONE.labelRes, R.string.group_add_list_category_new);
    }

    CategorySelectionCallback(NewListItemActivity activity, TitledSpinnerAdapter picker, Spinner spinner, int newLabel, int noneLabel, int title) {
        this.activity = activity;
        this.picker = picker;
        this.spinner = spinner;
        this.newLabel = newLabel;
        this.noneLabel = noneLabel;
        this.title = title;
    }

    @Override
    public final void onItemSelected(int position) {
        if (!TextUtils.equals(picker.getItem(position), activity.getString(newLabel))) {
            return;
        }
        final FileEntry dialog = FileEntry.newInstance();
        dialog.setTitle(title);
        dialog.enableInput();
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        dialog.rightButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                select(dialog.getText().trim());
            }
        };
        dialog.show(activity);
        // Until a name is given the item has none.
        select("");
    }

    private void select(String name) {
        if (TextUtils.isEmpty(name)) {
            name = activity.getString(noneLabel);
        } else if (picker.getPosition(name) < 0) {
            picker.add(name);
        }
        int position = picker.getPosition(name);
        picker.selectedPosition = position;
        spinner.setSelection(position);
    }
}
