package com.pellario.neon.ui.discover;

/**
 * The mobile carrier that bills a carrier purchase (PurchaseAction), by its id.
 */
final class Carrier {
    private final String id;

    Carrier(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }
}
