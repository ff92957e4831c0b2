package com.pellario.neon.util.glympse;

import com.pellario.neon.util.TriState;

/**
 * What a conversation bubble shows of one live-location share: MAYBE while the share is not known yet,
 * NO once it is gone, YES with its times while it runs.
 */
public final class LocationState {
    public final String code;
    public TriState state = TriState.MAYBE;
    public boolean hidden;
    public boolean ended;
    /** When the share ends, on the location service's clock. */
    public long expiresAt;
    public long duration;

    public LocationState(String code) {
        this.code = code;
    }
}
