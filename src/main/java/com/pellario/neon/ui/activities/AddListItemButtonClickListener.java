/*
 * Handles clicks on the add-list-item button of GroupListItemsActivity. It logs the click and asks
 * the activity to open its new-item screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AddListItemButtonClickListener implements View.OnClickListener {
    final GroupListItemsActivity activity;

    AddListItemButtonClickListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("addListItemButton Clicked", GroupListItemsActivity.class);
        this.activity.openNewItemScreen();
    }
}
