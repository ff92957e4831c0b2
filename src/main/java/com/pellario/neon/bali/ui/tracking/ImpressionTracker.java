package com.pellario.neon.bali.ui.tracking;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the view trackers of a list's ad rows and has each look again at its row when the list
 * moves.
 */
public class ImpressionTracker {

    private final List<ViewTracker> trackers = new CopyOnWriteArrayList<>();

    public void add(ViewTracker tracker) {
        trackers.add(tracker);
    }

    public void remove(ViewTracker tracker) {
        trackers.remove(tracker);
    }

    /** Each tracker checks whether its row is on screen now. */
    public void checkAll() {
        for (ViewTracker tracker : trackers) {
            tracker.check();
        }
    }
}
