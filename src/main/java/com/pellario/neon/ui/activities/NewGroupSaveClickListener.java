/*
 * Click handler for the new-group save button; it shows the progress view, if there is one, and
 * then submits the group through NewGroupActivity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewGroupSaveClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NewGroupSaveClickListener(NewGroupActivity newGroupActivity) {
        this.activity = newGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        // The progress view stays up until the group-created event arrives.
        if (this.activity.progressBarView != null) {
            this.activity.progressBarView.setVisibility(View.VISIBLE);
        }
        // The group is submitted even when progressBarView is null.
        NewGroupActivity.submitNewGroup(this.activity);
    }
}
