package com.pellario.neon.setup;

import android.support.v4.view.ViewCompat;

import android.view.View;
import com.bbm.ap.Platform;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;

final class WhitelistingUpdater implements Runnable {
    final WhitelistingView view;

    private WhitelistingUpdater(WhitelistingView view) {
        this.view = view;
    }

    WhitelistingUpdater(WhitelistingView view, byte ignored) {
        this(view);
    }

    @Override
    public final void run() {
        // Cleared first; a live view gets the next run stored back here.
        this.view.pendingUpdate = null;
        // Polling stops once the view is gone or not attached to a window; otherwise it
        // repeats every 5000 ms.
        if (this.view.notWhitelistedView != null && ViewCompat.isAttachedToWindow(this.view.notWhitelistedView)) {
            ConnectionState connState = BbmApplication.getConnectionState();
            // Shown (VISIBLE) only while disconnected for the not-whitelisted reason; otherwise
            // INVISIBLE, which keeps its space.
            if (connState != null && connState.status != ConnectionStatus.CONNECTED && connState.reason == Platform.MSDP_NOT_WHITELISTED) {
                this.view.notWhitelistedView.setVisibility(View.VISIBLE);
                Logger.debug("User is not whitelisted for Beta");
            } else {
                this.view.notWhitelistedView.setVisibility(View.INVISIBLE);
            }
            this.view.pendingUpdate = new WhitelistingUpdater(this.view);
            this.view.postDelayed(this.view.pendingUpdate, 5000);
        }
    }
}
