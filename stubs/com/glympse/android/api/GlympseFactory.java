// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import android.content.Context;

public final class GlympseFactory {
    private GlympseFactory() {
    }

    public static GGlympse createGlympse(Context context) {
        return new StandInGlympse();
    }

    public static GTicket createTicket(int duration, String message, GPlace destination) {
        return new GTicket(duration, message, destination);
    }

    public static GInvite createInvite(int type, String subtype, String name, String address) {
        return new GInvite(type, name, address);
    }
}
