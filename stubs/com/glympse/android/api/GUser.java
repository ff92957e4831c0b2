// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import android.location.Location;

/** A person whose location is shown. */
public interface GUser {
    /** The person's running share; none is known for a person of whom this device has no share. */
    default GTicket getActive() {
        return null;
    }

    /** The person's last location; nothing reaches this device over the network. */
    default Location getLocation() {
        return null;
    }
}
