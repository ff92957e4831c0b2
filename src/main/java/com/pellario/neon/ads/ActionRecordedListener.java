package com.pellario.neon.ads;

/** Told when a tracker has sent (or failed to send) an ad action. */
public interface ActionRecordedListener {
    void onActionRecorded(AdData adData, TrackAction action, TrackAdFormat actionContext, boolean wasSuccessful);
}
