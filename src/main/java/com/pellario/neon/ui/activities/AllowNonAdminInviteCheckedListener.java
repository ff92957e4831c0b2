/*
 * Turns the allow-non-admin-invite switch on the group settings screen into a group attribute
 * update. It reads the stored group's inviteEnabled flag, and only when the new switch state
 * differs does it build the request. It wraps the request with GroupDefaults.setAttributes under
 * the "group" key and sends it through the repository cast to GroupService.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AllowNonAdminInviteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSettingsActivity activity;
    
    AllowNonAdminInviteCheckedListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Only send a request if the state has really changed
        boolean currentValue = BbmApplication.getGroupRepository().getGroup(activity.groupUri).inviteEnabled;
        if (isChecked != currentValue) {
            try {
                final JSONObject request = new JSONObject();
                List<JSONObject> groups = new LinkedList<>();
                
                groups.clear();
                // Each put returns the same object, so the list gets one entry carrying both the
                // group URI and the new flag.
                groups.add(request
                    .put("uri", activity.groupUri)
                    .put("allowNonAdminToInvite", isChecked));
                
                ((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.setAttributes(groups, "group"));
            } catch (JSONException e) {
                // A JSON failure is only logged, so no request goes out and the switch keeps its
                // new position.
                Logger.error(e);
            }
        }
    }
}
