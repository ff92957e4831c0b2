/*
 * Delayed hide for the call quality label: it makes the label INVISIBLE, which keeps its layout
 * space, and clears the activity's pendingAction to show no hide is scheduled.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import android.widget.TextView;

final class QualityHideTask implements Runnable {
    final TextView textView;
    final CallQualityUpdater updater;

    QualityHideTask(CallQualityUpdater updater, TextView textView) {
        this.updater = updater;
        this.textView = textView;
    }

    public final void run() {
        this.textView.setVisibility(View.INVISIBLE);
        this.updater.activity.pendingAction = null;
    }
}
