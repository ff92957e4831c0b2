/*
 * Lists where a shop purchase or view started; toString gives each source's label, so Invocation
 * shows as "Tapped Buy Button".
 */
package com.pellario.neon.analytics;

public enum ShopSource {
    Store("Store"),
    FullVG("Full VG"),
    StoreHomePage("Shop Home Page"),
    Link("Link"),
    Invocation("Tapped Buy Button"),
    ViewAll("VG View All");

    private String label;

    ShopSource(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
