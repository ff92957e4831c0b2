// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

public interface GEventListener {
    int LISTENER_PLATFORM = 1;
    int LISTENER_TICKET = 4;
    int PLATFORM_STOPPED = 0x200;
    int TICKET_INVITE_CREATED = 0x1000;

    void eventsOccurred(GGlympse glympse, int listener, int events, Object param);
}
