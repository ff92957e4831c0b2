/*
 * Opens the event details screen for an event in a group, if the repository says it can be viewed.
 * execute() reads the event once. It returns true when canView is YES (screen opened) or NO
 * (nothing opened), and false for any other value.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.EventInfo;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.GroupEventDetailsActivity;

final class EventDetailsLauncher implements Task {

    private final String eventUri;
    private final String groupUri;
    private final Context context;

    EventDetailsLauncher(String eventUri, String groupUri, Context context) {
        this.eventUri = eventUri;
        this.groupUri = groupUri;
        this.context = context;
    }

    @Override
    public boolean execute() throws TaskException {
        EventInfo eventInfo = BbmApplication.getGroupRepository().getUpcomingEvent(eventUri, groupUri);
        boolean itemNotDeleted = true;
        // Both URIs go into the intent extras under the same names as the constructor arguments.
        if (eventInfo.canView == TriState.YES) {
            Intent launchIntent = new Intent(context, GroupEventDetailsActivity.class);
            launchIntent.putExtra("groupUri", groupUri);
            launchIntent.putExtra("eventUri", eventUri);
            context.startActivity(launchIntent);
        } else if (eventInfo.canView != TriState.NO) {
            itemNotDeleted = false;
        }
        return itemNotDeleted;
    }
}
