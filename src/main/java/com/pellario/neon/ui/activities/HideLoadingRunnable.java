/*
 * Runnable that hides the capture activity's captureInfoView with GONE, which also removes the
 * view from layout.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
    final CaptureBarcodeActivity activity;

    HideLoadingRunnable(final CaptureBarcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.captureInfoView.setVisibility(View.GONE);
    }
}
