/*
 * When the edit button is clicked, opens the group admin edit screen for the group shown in the
 * settings activity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class EditGroupClickListener implements View.OnClickListener {
    final GroupSettingsActivity activity;
    
    EditGroupClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        Logger.info("editButton Clicked", GroupSettingsActivity.class);
        final Intent intent = new Intent (activity, GroupAdminEditActivity.class);
        // Passes the current group URI under the "groupUri" key, the same key the password and
        // validate-password buttons use.
        intent.putExtra("groupUri", activity.groupUri);
        activity.startActivity(intent);
    }
}
