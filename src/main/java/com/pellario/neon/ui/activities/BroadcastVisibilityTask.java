package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Shows the contact suggestion list only when there is filter text and there are suggestions.
 */
final class BroadcastVisibilityTask extends BackgroundTask2 {
    final BroadcastActivity activity;

    BroadcastVisibilityTask(BroadcastActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // Empty filter text always hides the list; otherwise it shows only when the source has
        // items.
        if (activity.contactFilterText.get().isEmpty()) {
            activity.contactSuggestionList.setVisibility(View.GONE);
        } else {
            activity.contactSuggestionList.setVisibility(activity.contactSource.getList().size() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
