package com.pellario.neon.model.store;

import android.os.Handler;
import android.os.Looper;

/** Runs delayed work on the main thread under a key, so that it can be cancelled by that key. */
public final class Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Cancels the work posted under the key; a null key cancels nothing. */
    public void cancel(Object key) {
        if (key != null) {
            handler.removeCallbacksAndMessages(key);
        }
    }
}
