/*
 * Background task that loads the group into activity.groupInfo for the settings screen. When the
 * group exists, it syncs the notifications switch and the admin views to it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class GroupSettingsLoader extends BackgroundTask2 {
    final GroupSettingsActivity activity;
    
    GroupSettingsLoader(GroupSettingsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void execute() throws TaskException {
        activity.groupInfo = BbmApplication.getGroupRepository().getGroup(activity.groupUri);
        
        // Only YES updates the views, and any other existence state leaves them as they are.
        if (activity.groupInfo.exists == TriState.YES) {
            // The switch may not be set up yet, so it is null-checked, while the admin views are
            // updated regardless.
            if (activity.allowChatNotificationsSwitch != null) {
                activity.allowChatNotificationsSwitch.setChecked(activity.groupInfo.notificationsEnabled);
            }
            
            GroupSettingsActivity.updateAdminViews(activity);
        }
    }
}
