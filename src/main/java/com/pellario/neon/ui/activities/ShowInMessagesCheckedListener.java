/*
 * Sends a group attribute update that sets showThisGroupsChatMessagesInTheMessageApp to the
 * switch's new state for the group open in settings.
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

final class ShowInMessagesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupSettingsActivity activity;
    
    ShowInMessagesCheckedListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Compares against the cached groupInfo.notificationsEnabled, the same flag
        // GroupSettingsLoader copies into the notifications switch, so a toggle that matches it
        // sends nothing.
        if (isChecked != activity.groupInfo.notificationsEnabled) {
            final JSONObject request = new JSONObject();
            List<JSONObject> groups = new LinkedList<>();
            
            try {
                // A single-entry list holding the uri and the flag is wrapped by setAttributes
                // under the "group" key and sent through the repository cast to GroupService.
                groups.clear();
                groups.add(request
                    .put("uri", activity.groupUri)
                    .put("showThisGroupsChatMessagesInTheMessageApp", isChecked));
                
                ((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.setAttributes(groups, "group"));
            } catch (JSONException e) {
                // Failures are only logged, and the switch stays at its new position.
                Logger.error(e);
            }
        }
    }
}
