/*
 * Click listener for the negative toolbar button of GroupSelectNewAdminActivity. It logs a warning
 * tagged with the activity class and closes the activity without touching the selected members.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class SelectAdminCancelListener implements View.OnClickListener {

    final GroupSelectNewAdminActivity activity;

    SelectAdminCancelListener(GroupSelectNewAdminActivity groupselectnewadminactivity) {
        this.activity = groupselectnewadminactivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.warn("mButtonToolbar NegativeButton Clicked", GroupSelectNewAdminActivity.class);
        this.activity.finish();
    }
}
