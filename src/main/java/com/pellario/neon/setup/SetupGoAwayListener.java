/*
 * Event listener that clears setup data when a goAway message arrives and logs its reason, or
 * unknown when none is given. Null and other messages are ignored, and reset does nothing.
 */
package com.pellario.neon.setup;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

final class SetupGoAwayListener implements EventListener {
    final SetupManager setupManager;

    private SetupGoAwayListener(SetupManager p) {
        this.setupManager = p;
    }

    /**
     * Package callers use this constructor; the byte argument is ignored and only selects this
     * overload.
     */
    SetupGoAwayListener(SetupManager p, byte ignored) {
        this(p);
    }

    @Override
    public final void onEvent(EventMessage msg) {
        if (msg != null && "goAway".equals(msg.type)) {
            Logger.info("SetupManager goAway received from Bbmcore: " + msg.data.optString("reason", "unknown"));
            // This passes false, unlike the fresh-setup button, which passes true.
            this.setupManager.clearAllData(false);
        }
    }

    @Override
    public final void onReset() {
    }
}
