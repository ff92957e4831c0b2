package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Shows the user's own avatar in the viewer, again each time the user or the avatar changes.
 */
final class AvatarImageLoader extends BackgroundTask2 {
    final AvatarViewerActivity activity;

    AvatarImageLoader(AvatarViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        BbmdsModel model = BbmApplication.getAdsModel();
        Contact user = model.getCurrentUser();
        activity.avatarView.setObservableImage(model.getAvatar(user.uri, user.avatarHash));
    }
}
