// Stand-in for the Glympse map library (com.glympse.map.lib), a map renderer that no registry serves.
// It draws nothing: it keeps what it is given (settings, shares, the person shown) so the screens run.
package com.glympse.map.lib;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GTicket;
import com.glympse.android.api.GUser;

import java.util.ArrayList;
import java.util.List;

/** A map fragment of the live-location shares: shows an empty area and keeps its state. */
public class Map extends Fragment {
    /** How the camera follows: 0 the selected person, 2 everyone. */
    static int cameraMode;

    public final MapControl control = new MapControl();
    public GGlympse glympse;
    public final TicketLayer layer = new TicketLayer(this);
    public List<?> entries;
    public Object conversation;
    final List<GTicket> tickets = new ArrayList<>();
    GUser shownUser;
    boolean allShown = true;
    Location center;

    public static void setCameraMode(int mode) {
        cameraMode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Drops the shares that have ended. */
    public void refresh() {
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (!tickets.get(i).isActive()) {
                tickets.remove(i);
            }
        }
    }

    public void addTicket(GTicket ticket) {
        if (ticket != null && !tickets.contains(ticket)) {
            tickets.add(ticket);
        }
    }

    public void setConversation(Object conversation) {
        this.conversation = conversation;
    }

    public void showTicket(GUser user, boolean animate) {
        shownUser = user;
        allShown = false;
    }

    public void showAll(boolean animate) {
        shownUser = null;
        allShown = true;
    }

    public void centerOn(Location location) {
        if (location != null) {
            center = location;
        }
    }
}
