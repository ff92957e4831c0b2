/*
 * Opens the group admin password screen for the current group, passing its URI as the "groupUri"
 * extra. The log text "createButton Clicked" is identical to the one the validate-password
 * listener writes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class PasswordClickListener implements View.OnClickListener {
    final GroupSettingsActivity activity;
    
    PasswordClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        Logger.info("createButton Clicked", GroupSettingsActivity.class);
        final Intent intent = new Intent (activity, GroupAdminPasswordActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }
}
