/*
 * When run, makes the search screen's progress bar visible, and does nothing if the bar has not
 * been set.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final InAppSearchActivity activity;
    
    ShowProgressRunnable(InAppSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
