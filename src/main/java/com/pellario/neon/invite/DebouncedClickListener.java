package com.pellario.neon.invite;

import android.os.SystemClock;
import android.view.View;

/**
 * Please implement onDebouncedClick() instead of onClick(View).  Clicks that come
 * within the minimum interval of the owner's last accepted click are ignored.
 */
class DebouncedClickListener implements View.OnClickListener {
    // 1 second debounce time
    private static final long MINIMUM_INTERVAL_MS = 1000;
    final InvitesAdapter owner;

    DebouncedClickListener(InvitesAdapter owner) {
        this.owner = owner;
    }

    protected void onDebouncedClick() {
    }

    @Override
    public void onClick(View view) {
        long nowms = SystemClock.elapsedRealtime();
        // lastClickTime is kept on the owner, so all listeners of one screen share a single
        // window. A click exactly 1000 ms after the last accepted one is still ignored.
        if ((nowms - owner.lastClickTime) > MINIMUM_INTERVAL_MS) {
            owner.lastClickTime = nowms;

            onDebouncedClick();
        }
    }
}
