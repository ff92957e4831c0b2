/*
 * Handles the confirm button of NewListItemActivity: it looks up the list key for the picker's
 * selected entry, saves the item under it when a key is found, then hides the keyboard.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class PositiveClickListener implements View.OnClickListener {
    private final NewListItemActivity activity;

    PositiveClickListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.logInfo("mButtonToolbar PositiveButton Clicked", NewListItemActivity.class);
        String listUri = "";
        // Position 0 is the add-list label that CategoryList puts first, so it maps to no list and
        // listUri stays empty.
        if (this.activity.listPicker.selectedPosition != 0) {
            listUri = this.activity.findCategoryKey(this.activity.listPicker.getItem(this.activity.listPicker.selectedPosition));
        }
        // With no key nothing is saved and the activity is not finished here. The keyboard is
        // hidden in both cases.
        if (!TextUtils.isEmpty(listUri)) {
            this.activity.saveListItem(listUri);
        } else {
            Logger.logInfo("List uri is empty", new Object[]{getClass()});
        }
        ToastUtils.setKeyboardVisible(this.activity, false);
    }
}
