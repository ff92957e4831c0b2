package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

/**
 * Records whether the new group lets its members invite others; the group is created with it.
 */
final class AllowMembersInviteListener implements CompoundButton.OnCheckedChangeListener {
    final NewGroupActivity activity;

    AllowMembersInviteListener(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.isOpenGroup = isChecked;
    }
}
