package com.pellario.neon;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pellario.neon.util.glympse.GlympseSessions;
import com.pellario.neon.util.glympse.GlympseShareRegistry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Owns the one Glympse (live location sharing) instance of the app, while location permission is
 * granted, and the shares that go with it.
 */
public final class GlympseManager implements com.glympse.android.api.GEventListener {
    private static GlympseManager instance;

    public com.glympse.android.api.GGlympse glympse;
    public GlympseSessions sessions = new GlympseSessions();
    public GlympseShareRegistry shareRegistry = new GlympseShareRegistry();
    /**
     * Invite code of each sender's incoming share, by the sender's key.
     */
    public final ConcurrentHashMap<String, String> store = new ConcurrentHashMap<>();
    public Registration locationListener;
    public Registration eventListener;

    public static synchronized GlympseManager getInstance() {
        if (instance == null) {
            instance = new GlympseManager();
        }
        return instance;
    }

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAvailable(Context context) {
        return isPlayServicesAvailable(context);
    }

    /**
     * Creates and starts the instance, follows its events and turns its location sharing on;
     * does nothing while one is running.
     */
    public void start(Context context) {
        if (glympse != null) {
            return;
        }
        final com.glympse.android.api.GGlympse started = com.glympse.android.api.GlympseFactory.createGlympse(context.getApplicationContext());
        glympse = started;
        started.start();
        started.addListener(this);
        eventListener = new Registration() {
            @Override
            public void release() {
                started.removeListener(GlympseManager.this);
            }
        };
        started.setActive(true);
        locationListener = new Registration() {
            @Override
            public void release() {
                started.setActive(false);
            }
        };
    }

    /**
     * Forgets the instance once it has stopped (event 1 with the 0x200 bit).
     */
    @Override
    public void eventsOccurred(com.glympse.android.api.GGlympse from, int what, int why, Object extra) {
        if (what == 1 && (why & 0x200) != 0 && from == glympse) {
            glympse = null;
        }
    }

    public void setActive(boolean active) {
        if (glympse != null) {
            glympse.setActive(active);
        }
    }

    public void addListener(com.glympse.android.api.GEventListener listener) {
        if (glympse != null) {
            glympse.addListener(listener);
        }
    }

    public void removeListener(com.glympse.android.api.GEventListener listener) {
        if (glympse != null) {
            glympse.removeListener(listener);
        }
    }

    /**
     * What start() set up; release() undoes it.
     */
    public interface Registration {
        void release();
    }
}
