// Stand-in for the Glympse map library (com.glympse.map.lib), a map renderer that no registry serves.
// It draws nothing: it keeps what it is given (settings, shares, the person shown) so the screens run.
package com.glympse.map.lib;

/** The map surface's settings: the marker info-window adapter and the on-map controls. */
public final class MapControl {
    InfoWindowAdapter infoWindowAdapter;
    boolean zoomControlsEnabled = true;
    boolean compassEnabled = true;

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
