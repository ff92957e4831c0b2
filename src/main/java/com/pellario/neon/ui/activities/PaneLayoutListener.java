package com.pellario.neon.ui.activities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the pane area is laid out, gives each of the four panes half of its height, so they fill
 * it as a two-by-two grid.
 */
final class PaneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OwnedChannelLobbyActivity activity;
    final View paneView;

    PaneLayoutListener(OwnedChannelLobbyActivity ownedChannelLobbyActivity, View paneView) {
        this.activity = ownedChannelLobbyActivity;
        this.paneView = paneView;
    }

    @Override
    public final void onGlobalLayout() {
        int height = this.paneView.getHeight();
        // A zero height means the area is not measured yet; the listener stays for the next pass.
        if (height == 0) {
            return;
        }
        this.paneView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int paneHeight = height / 2;
        this.activity.postsPane.setMinimumHeight(paneHeight);
        this.activity.statsPane.setMinimumHeight(paneHeight);
        this.activity.reportsPane.setMinimumHeight(paneHeight);
        this.activity.chatsPane.setMinimumHeight(paneHeight);
    }
}
