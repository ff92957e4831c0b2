package com.pellario.neon.util.directory;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import java.util.HashMap;
import java.util.List;

/**
 * Looks directory user ids up for their PINs. The cloud directory server cannot be reached from
 * this build, so only what is on the device answers: no PIN is known for a directory id there, and
 * each lookup reports "not found" to its callback, on the main thread.
 */
public class ContactLookup implements EventListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void lookup(List<Long> userIds, final DirectoryLookupCallback callback) {
        if (callback == null) {
            return;
        }
        final HashMap<Long, String> found = new HashMap<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onLookupResult(!found.isEmpty(), found);
            }
        });
    }

    @Override
    public void onEvent(EventMessage message) {
        // No directory replies arrive on the core's protocol.
    }
}
