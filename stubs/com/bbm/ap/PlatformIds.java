// Stand-in for the native platform identity library (com.bbm.ap.PlatformIds): no identity error,
// and a signed-in account with its properties, messaging token and PIN present.
package com.bbm.ap;

public final class PlatformIds {

    private static IDSDelegate delegate;

    private PlatformIds() {
    }

    /** Error state of the identity service; 0 is no error. */
    public static class ErrorState {
        public int ids_error;
    }

    /** Properties of the signed-in account. */
    public static class BbidPropertiesState {
        public String ecoId = "1000001";
        public String firstName = "";
        public String lastName = "";
        public String username = "user@localhost";
        public String email = "user@localhost";
        public String bbid = "user@localhost";
        public String accountName = "user@localhost";
        public String userCode = "";
    }

    /** The messaging token of the account. */
    public static class BbmTokenState {
        public String token = "local-token";
    }

    /** The PIN of this device. */
    public static class PinState {
        public String pin = "10000001";
    }

    /** Receives identity changes. */
    public interface IDSDelegate {
        void onIdsErrorStateChange();

        void pinUpdated(PinState newState);

        void bbmTokenUpdated(BbmTokenState newState);

        void bbidPropertiesUpdated(BbidPropertiesState newState);
    }

    public static synchronized void start(final IDSDelegate idsDelegate) {
        delegate = idsDelegate;
    }

    public static synchronized void stop() {
        delegate = null;
    }

    /** Tells the delegate that the properties changed, so the app reads them again. */
    public static synchronized void refreshProperties() {
        if (delegate != null) {
            delegate.bbidPropertiesUpdated(getBbidPropertiesState());
        }
    }

    public static ErrorState getPlatformIdsErrorState() {
        return new ErrorState();
    }

    public static BbidPropertiesState getBbidPropertiesState() {
        return new BbidPropertiesState();
    }

    public static BbmTokenState getBbmTokenState() {
        return new BbmTokenState();
    }

    public static PinState getPinState() {
        return new PinState();
    }
}
