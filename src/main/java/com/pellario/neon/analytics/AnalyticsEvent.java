/*
 * Names the analytics events the app reports, each constant carrying the display label that is
 * sent in its place. Callers such as the setup-stalled reporter send the label through toString,
 * so the constant name and the sent name can differ.
 */
package com.pellario.neon.analytics;

public enum AnalyticsEvent {
    DailyEvent("Daily Event"),
    StickerActionClickEvent("Sticker Action Click Event"),
    StickerPurchaseEvent("Sticker Purchase Event"),
    SubscriptionPurchaseEvent("Subscription Purchase Event"),
    StorePurchaseRestoreEvent("Store Purchase Restore Event"),
    SignUpEvent("Sign Up Event"),
    SignInEvent("Sign In Event"),
    SetupStalled("Setup Stalled"),
    CallRatingEvent("Call Rating Event"),
    CallTelemetryEvent("Call Telemetry Event"),
    UnusualError("Unusual Error"),
    StoreBannerActionClickEvent("Click Shop Home Page Banner"),
    StoreStickerPackActionClickEvent("Click Shop Home Page Sticker Pack"),
    StoreVGActionClickEvent("Click Shop Home Page Virtual Good"),
    StoreVGListActionClickEvent("Click Shop listing Virtual Good"),
    StoreVGListViewEvent("View VG  listing Event"),
    StoreVGInvokeEvent("Click from VG page");

    private String label;

    AnalyticsEvent(final String label) {
        this.label = label;
    }

    /**
     * Returns the label, not the constant name: StoreBannerActionClickEvent gives "Click Shop Home
     * Page Banner", while name() still gives the identifier.
     */
    @Override
    public final String toString() {
        return label;
    }
}
