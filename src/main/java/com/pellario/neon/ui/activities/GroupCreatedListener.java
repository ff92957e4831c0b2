package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Hears the answer to the group creation sent with this screen's cookie: it stops listening, and
 * closes the screen when the group was made, or hides the progress so the form can be sent again.
 */
final class GroupCreatedListener implements EventListener {
    final NewGroupActivity activity;

    GroupCreatedListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(EventMessage message) {
        if (!"groupCreateNewResult".equals(message.type)
                || activity.groupId == null || !activity.groupId.equals(message.data.optString("cookie"))) {
            return;
        }
        activity.dataService.client.dispatcher.removeListener(this);
        if (activity.progressBarView != null) {
            activity.progressBarView.setVisibility(View.GONE);
        }
        if (!message.data.optString("groupUri").isEmpty()) {
            activity.finish();
        }
    }
}
