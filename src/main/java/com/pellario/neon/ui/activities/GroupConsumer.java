package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import org.json.JSONArray;

/**
 * Waits for the answer to a group link's lookup: a group invitation that it brings opens the
 * pending invite screen, the groups service's answer opens the groups section. Either way it then
 * stops listening.
 */
final class GroupConsumer implements EventListener {

    final OpenInBbmActivity activity;

    GroupConsumer(OpenInBbmActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(EventMessage message) {
        if (message.data == null) {
            return;
        }
        if ("listAdd".equals(message.type) && "groupInvitation".equals(message.data.optString("type"))) {
            JSONArray elements = message.data.optJSONArray("elements");
            if (elements != null) {
                BbmApplication.getGroupRepository().client.dispatcher.removeListener(this);
                OpenInBbmActivity.openPendingGroupInvites(this.activity, elements);
            }
        } else if ("groupQRCodeScannedResponse".equals(message.type)) {
            Logger.infoWithTag("Group lookup answered: " + message.data.optString("status"), OpenInBbmActivity.class);
            BbmApplication.getGroupRepository().client.dispatcher.removeListener(this);
            if (!this.activity.isFinishing()) {
                OpenInBbmActivity.openGroupsSection(this.activity);
            }
        }
    }
}
