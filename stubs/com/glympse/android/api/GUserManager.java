// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The people whose shares were opened on this device, and this device's own user. */
public final class GUserManager {
    private final GHistoryManager history;
    private final GUser self;
    private final Map<String, GUser> byInviteCode = new HashMap<>();
    final List<GUser> tracked = new ArrayList<>();

    GUserManager(GHistoryManager history) {
        this.history = history;
        self = new StandInUser(history, null);
    }

    public GUser getSelf() {
        return self;
    }

    /** The person of an opened invite code, or null when the code was never opened. */
    public GUser findUserByInviteCode(String code) {
        return byInviteCode.get(code);
    }

    /** Follows the person's location while the share lasts. */
    public void startTracking(GUser user) {
        if (!tracked.contains(user)) {
            tracked.add(user);
        }
    }

    void open(String code) {
        if (!byInviteCode.containsKey(code)) {
            byInviteCode.put(code, new StandInUser(history, code));
        }
    }
}
