/*
 * Handles clicks on the add-new button. It logs the click and adds whatever is typed, through the
 * same addItemFromInput that the editor's Enter/done action uses.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AddNewButtonClickListener implements View.OnClickListener {
    final GroupListItemsActivity activity;

    AddNewButtonClickListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("addNewButton Clicked", GroupListItemsActivity.class);
        this.activity.addItemFromInput();
    }
}
