/*
 * Runs the search held in pendingPin. For an invite code it hides the start-chat control and shows
 * progress. Until vanityPin has resolved successfully, it marks the search pending, refreshes the
 * list and returns. Once resolved, it filters on the resolved url instead of the typed code.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.LookupResult;

final class DelayedSearchRunnable implements Runnable {
    DelayedSearchRunnable(SelectContactActivity activity) {
        this.activity = activity;
    }

    // Implements Runnable interface:
    @Override
    public final void run() {
        if (InviteManager.isInviteCode(this.activity.pendingPin)) {
            this.activity.startChatByPin.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            if (this.activity.vanityPin.resolveResult != LookupResult.SUCCESS) {
                this.activity.pendingSearch = true;
                SelectContactActivity.refreshList(this.activity);
                return;
            }
            this.activity.pendingPin = this.activity.vanityPin.url;
        }
        this.activity.filterContacts(this.activity.pendingPin);
    }

    private final SelectContactActivity activity;
}
