/*
 * Delayed check that can reveal the report-problem button. It first clears the view's pending-show
 * reference. Then, if the button exists and is attached, it makes the button visible unless the
 * connection is down for the not-whitelisted reason.
 */
package com.pellario.neon.setup;

import android.support.v4.view.ViewCompat;

import android.view.View;
import com.bbm.ap.Platform;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;

final class ReportProblemRunnable implements Runnable {
    final ReportProblemView view;

    ReportProblemRunnable(ReportProblemView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ReportProblemView.clearPendingShow(this.view);
        if (this.view.reportButton != null && ViewCompat.isAttachedToWindow(this.view.reportButton)) {
            ConnectionState connState = BbmApplication.getConnectionState();
            // The button is shown with no connection state, while connected, or for any other
            // disconnect reason. Only a disconnected MSDP_NOT_WHITELISTED state leaves it as it
            // is; WhitelistingUpdater shows its own view in that case.
            if ((connState == null || connState.status == ConnectionStatus.CONNECTED || connState.reason != Platform.MSDP_NOT_WHITELISTED) && this.view.reportButton != null && this.view.reportButton.getVisibility() != View.VISIBLE) {
                this.view.reportButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
