/*
 * Task run before channel creation that checks the global "channelOwnerProfile" entry. With a
 * named owner profile the channel is submitted. Otherwise ChannelOwnerProfileActivity opens with
 * request code 4 to collect a profile.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

final class NewChannelOwnerCheck implements Task {
    final NewChannelActivity activity;

    NewChannelOwnerCheck(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        ConfigEntry global = this.activity.dataStore.getGlobal("channelOwnerProfile");
        // An entry still in the MAYBE state returns false and does nothing. Both later outcomes
        // return true.
        if (global.exists == TriState.MAYBE) {
            return false;
        }
        JSONObject optJSONObject = global.data.optJSONObject("value");
        // A missing "value" object or an empty "name" both lead to the profile screen.
        if (optJSONObject != null) {
            if (!StringUtils.isEmpty(optJSONObject.optString("name"))) {
                this.activity.submitChannel();
                return true;
            }
        }
        Intent intent = new Intent(this.activity, ChannelOwnerProfileActivity.class);
        this.activity.startActivityForResult(intent, 4);
        return true;
    }
}
