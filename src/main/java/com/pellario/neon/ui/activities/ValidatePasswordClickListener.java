/*
 * Opens the group admin password validation screen for the current group, passing its URI under
 * the "groupUri" extra. Its log text "createButton Clicked" matches the password listener's, so
 * log lines alone cannot tell the two clicks apart.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class ValidatePasswordClickListener implements View.OnClickListener {
    final GroupSettingsActivity activity;
    
    ValidatePasswordClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        Logger.info("createButton Clicked", GroupSettingsActivity.class);
        final Intent intent = new Intent (activity, GroupAdminValidatePasswordActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }
}
