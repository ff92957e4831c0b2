// Stand-in for the Glympse map library (com.glympse.map.lib), a map renderer that no registry serves.
// It draws nothing: it keeps what it is given (settings, shares, the person shown) so the screens run.
package com.glympse.map.lib;

import com.glympse.android.api.GEventListener;
import com.glympse.android.api.GGlympse;

import java.util.List;

/** Hears the location service for the map and keeps the entries that the markers are labelled from. */
public final class TicketLayer implements GEventListener {
    private final Map map;
    public List<?> entries;

    TicketLayer(Map map) {
        this.map = map;
    }

    @Override
    public void eventsOccurred(GGlympse glympse, int listener, int events, Object param) {
        map.refresh();
    }
}
