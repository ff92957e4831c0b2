/*
 * Click handler for a PIN tag's delete icon. It removes that tag from the shared pendingTags,
 * clears the selection and redraws the tags.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Removes one PIN tag from the invite screen.
 */
final class PinDeleteClickListener implements View.OnClickListener {
    final InviteActivity activity;
    final InviteViewHolder holder;
    final VanityPin pinTag;

    PinDeleteClickListener(InviteActivity activity, InviteViewHolder holder, VanityPin pinTag) {
        this.activity = activity;
        this.holder = holder;
        this.pinTag = pinTag;
    }

    @Override
    public final void onClick(View view) {
        InviteActivity.pendingTags.remove(pinTag);
        // -1 means no tag is selected, so no delete icon stays shown after the removal.
        activity.selectedIndex = -1;
        activity.rebuildTags();
        // start() is called only when the updater is already running; an idle updater stays idle.
        if (activity.stateUpdater.running) {
            activity.stateUpdater.start();
        }
    }
}
