/*
 * Click handler for the new-group form's cancel button; it only finishes NewGroupActivity and
 * changes none of its fields.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class NewGroupCancelClickListener implements View.OnClickListener {
    final NewGroupActivity activity;

    NewGroupCancelClickListener(NewGroupActivity newGroupActivity) {
        this.activity = newGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cancel leaves the form without creating a group.
        this.activity.finish();
    }
}
