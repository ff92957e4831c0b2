package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Hides the activity's status view. GONE also frees the space the view took in the layout.
 */
final class HideViewRunnable implements Runnable {

    /**
     * The activity containing the view to hide.
     */
    private TeamChatBarcodeActivity activity;

    /**
     * The view hiding task.
     * @param activity The activity containing the view to hide.
     */
    HideViewRunnable(TeamChatBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.statusView.setVisibility(View.GONE);
    }
}
