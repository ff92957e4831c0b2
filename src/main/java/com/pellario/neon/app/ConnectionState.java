package com.pellario.neon.app;

import com.bbm.ap.Platform;

/**
 * The platform connection as the app shows it, with the platform's own status and reason.
 */
public final class ConnectionState {

    public final ConnectionStatus status;
    public final int rawStatus;
    public final int reason;

    /**
     * Nothing reported yet: shown as connected, with an unknown platform status.
     */
    public ConnectionState() {
        this(ConnectionStatus.CONNECTED, Platform.MSDP_STATUS_UNKNOWN, 0);
    }

    public ConnectionState(final ConnectionStatus status, final int rawStatus, final int reason) {
        this.status = status;
        this.rawStatus = rawStatus;
        this.reason = reason;
    }
}
