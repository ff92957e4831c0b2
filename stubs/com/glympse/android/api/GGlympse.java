// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import com.glympse.android.core.GArray;

public interface GGlympse {
    void start();

    void stop();

    void setActive(boolean active);

    long getTime();

    void addListener(GEventListener listener);

    void removeListener(GEventListener listener);

    void sendTicket(GTicket ticket);

    void requestTicket(GTicket ticket);

    GHistoryManager getHistoryManager();

    GUserManager getUserManager();

    /** The invite codes in a text, or null when it holds none. */
    GArray<String> extractInviteCodes(String text);

    /** Opens the share of an invite code, so that its person is known to the user manager. */
    void openInvite(String code);
}
