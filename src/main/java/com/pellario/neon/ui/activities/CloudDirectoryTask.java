package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * Follows the shown user while the profile screen is resumed and applies it to the cloud
 * directory section; on the own profile it also shows the user's "cloudDirectory" entry.
 */
final class CloudDirectoryTask extends BackgroundTask2 {
    final ViewProfileActivity activity;

    CloudDirectoryTask(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute() throws TaskException {
        Contact user = BbmApplication.getAdsModel().getUser(activity.userUri);
        if (user.exists != TriState.YES) {
            return;
        }
        ViewProfileActivity.access$2500(activity, user);
        JSONObject profile = user.json.optJSONObject("cloudDirectory");
        if (activity.isSelf && profile != null) {
            ViewProfileActivity.access$2600(activity, profile);
        }
    }
}
