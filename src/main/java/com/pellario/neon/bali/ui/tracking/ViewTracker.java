package com.pellario.neon.bali.ui.tracking;

import android.graphics.Rect;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.TrackAction;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.util.ObservableValue;

/**
 * Counts the times an ad row is seen: at least half of it on screen while the window has focus.
 * When the count reaches countUntil the view is recorded, the ad is marked viewed, and the tracker stops.
 */
public final class ViewTracker {

    private final AdData data;
    private final View view;
    private final ImpressionTracker tracker;
    private final ObservableValue<Boolean> windowFocused;
    public final TrackAction action;
    public final int position;
    private final int countUntil;
    private int count;

    public ViewTracker(AdData data, View view, ImpressionTracker tracker, ObservableValue<Boolean> windowFocused,
            TrackAction action, int count, int countUntil, int position) {
        this.data = data;
        this.view = view;
        this.tracker = tracker;
        this.windowFocused = windowFocused;
        this.action = action;
        this.count = count;
        this.countUntil = countUntil;
        this.position = position;
        tracker.add(this);
        check();
    }

    /** Looks whether the row is seen now; counts it, and marks the ad viewed at countUntil. */
    public void check() {
        if (data.isViewed) {
            tracker.remove(this);
            return;
        }
        if (!isSeen()) {
            return;
        }
        count++;
        if (count >= countUntil) {
            BbmApplication.getContactsModel().adDisplayer.recordAction(data, action, TrackAdFormat.Banner);
            data.isViewed = true;
            tracker.remove(this);
        }
    }

    private boolean isSeen() {
        if (!view.isShown() || !Boolean.TRUE.equals(windowFocused.get())) {
            return false;
        }
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && visible.height() * 2 >= view.getHeight();
    }
}
