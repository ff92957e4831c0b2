// Stand-in for the native platform connection library (com.bbm.ap.Platform) that the app loads
// but does not ship: a plain, always-connected platform with the members the app calls.
package com.bbm.ap;

public final class Platform {

    public static final int MSDP_STATUS_UNKNOWN = 0;
    public static final int MSDP_STATUS_CONNECTED = 1;
    public static final int MSDP_STATUS_DISCONNECTED = 2;
    public static final int MSDP_NOT_WHITELISTED = 3;
    public static final int PROCESS_STATE_ACTIVE = 0;
    public static final int PROCESS_STATE_INACTIVE = 1;

    private static PlatformDelegate delegate;

    private Platform() {
    }

    /** Connection status as the platform reports it. */
    public static class ConnectionStatus {
        public int status;
        public int reason;

        public ConnectionStatus(final int status, final int reason) {
            this.status = status;
            this.reason = reason;
        }
    }

    /** Receives connection status changes. */
    public interface PlatformDelegate {
        void connectionStatusChanged(ConnectionStatus status);
    }

    /**
     * Starts the platform: the delegate hears at once that it is connected.
     */
    public static synchronized void start(final PlatformDelegate platformDelegate) {
        setPlatformDelegate(platformDelegate);
        if (platformDelegate != null) {
            platformDelegate.connectionStatusChanged(getConnectionStatus());
        }
    }

    public static synchronized void stop() {
        delegate = null;
    }

    public static synchronized void setPlatformDelegate(final PlatformDelegate platformDelegate) {
        delegate = platformDelegate;
    }

    /** The stand-in's connection is the same whatever the process state. */
    public static synchronized void setProcessState(final int state) {
    }

    public static ConnectionStatus getConnectionStatus() {
        return new ConnectionStatus(MSDP_STATUS_CONNECTED, 0);
    }

    public static String connectionStatusToString(final int status) {
        switch (status) {
            case MSDP_STATUS_CONNECTED:
                return "Connected";
            case MSDP_STATUS_DISCONNECTED:
                return "Disconnected";
            default:
                return "Unknown";
        }
    }
}
