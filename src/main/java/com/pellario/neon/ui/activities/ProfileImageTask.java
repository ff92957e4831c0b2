package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Waits until the shown user's picture has loaded and puts it in the profile's avatar; done once it
 * is shown.
 */
final class ProfileImageTask extends ConditionalTask {
    final ViewProfileActivity activity;

    ProfileImageTask(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean attempt() throws TaskException {
        final Contact user = BbmApplication.getAdsModel().getUser(activity.userUri);
        if (user.exists != TriState.YES) {
            return false;
        }
        final AdCreativeData image = BbmApplication.getAdsModel().getAvatarForUser(user).get();
        if (image == null || image.loading) {
            return false;
        }
        activity.avatar.setContent(image);
        return true;
    }
}
