package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.invite.InviteManager;

/**
 * Runs after typing pauses. Invite codes need a phone lookup before the search.
 */
final class DelayedSearchRunnable implements Runnable {
    DelayedSearchRunnable(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }

    // Implements Runnable interface:
    @Override
    public final void run() {
        if (InviteManager.isInviteCode(this.activity.searchQuery)) {
            // An invite code swaps the plain invite view for the invite layout.
            this.activity.inviteView.setVisibility(View.GONE);
            this.activity.inviteLayout.setVisibility(View.VISIBLE);
            if (!this.activity.phoneLookup.found) {
                // Without a lookup result the search waits. pendingSearch stays set until the next
                // text change clears it.
                this.activity.pendingSearch = true;
                SelectContactActivity.refreshList(this.activity);
                return;
            }
            // The search uses the normalized lookup form instead of the raw text.
            this.activity.searchQuery = this.activity.phoneLookup.normalizedQuery;
        }
        SelectContactActivity.performSearch(this.activity, this.activity.searchQuery);
    }

    private final SelectContactActivity activity;
}
