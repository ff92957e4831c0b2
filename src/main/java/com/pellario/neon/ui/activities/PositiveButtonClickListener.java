/*
 * Confirm-button handler for SelectGroupActivity. It logs the click and returns the selection
 * through returnSelectedGroups, the same call GroupItemClickListener makes when multiSelect is
 * set.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class PositiveButtonClickListener implements View.OnClickListener {
    PositiveButtonClickListener(SelectGroupActivity activity) {
        this.activity = activity;
        return;
    }

    // Implements interface View.OnClickListener:
    @Override 
    public final void onClick(final View view) {
        Logger.debug("mButtonToolbar PositiveButton Clicked", SelectGroupActivity.class);
        SelectGroupActivity.returnSelectedGroups(this.activity);
        return;
    }

    private final SelectGroupActivity activity;
}
