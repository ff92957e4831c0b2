/*
 * Platform callback that records each connection status change on the ServiceLayer for
 * ConnectionStateFetcher to interpret. It stores the raw status, keeps the disconnect counter that
 * the fetcher uses to ride out a single drop, bumps an analytics counter when a tracker exists,
 * and marks connectionState invalid last.
 */
package com.pellario.neon.app;

import com.bbm.ap.Platform;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsTracker;

/**
 * Platform connection update message watcher.
 */
final class PlatformDelegate implements Platform.PlatformDelegate {
    
    final ServiceLayer service;
    
    PlatformDelegate(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }
    
    /** 
     * Notification callback on connection status change
     * @param status new status. 
     */
    @Override
    public void connectionStatusChanged(final Platform.ConnectionStatus status) {
        Logger.debug("ServiceLayer - connection state changed");
        this.service.connectionStatus.set(status);

        final AnalyticsTracker mixPanelManager = BbmApplication.getEventTracker();

        if (status.status == Platform.MSDP_STATUS_CONNECTED) {

            this.service.disconnectCount.set(0);

            if (mixPanelManager != null) {
                mixPanelManager.increment(BbmApplication.getInstance(),
                        "mixpanel_platform_connected_count");
            }
        } else {
            // Any report other than connected counts as a disconnect, e.g. two in a row with no
            // connect between take the count to 2, the point at which the fetcher reports
            // disconnected.
            final int disconnectionCount = this.service.disconnectCount.get() + 1;
            this.service.disconnectCount.set(disconnectionCount);

            if (mixPanelManager != null) {
                mixPanelManager.increment(BbmApplication.getInstance(),
                        "mixpanel_platform_disconnected_count");
            }

        }
        this.service.connectionState.invalidate();
    }
}
