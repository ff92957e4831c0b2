// Stand-in for the native call service's audio router (com.rim.bbm.AudioRouter), an audio device
// that is not rebuilt: the earpiece and the speaker are there, and the active one can be chosen.
package com.rim.bbm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioRouter {

    private static AudioRouter instance;

    private final List<AudioRouteListener> listeners = new CopyOnWriteArrayList<AudioRouteListener>();
    private AudioRoute activeRoute = AudioRoute.DEFAULT;

    private AudioRouter() {
    }

    public static synchronized AudioRouter getInstance(final Context context) {
        if (instance == null) {
            instance = new AudioRouter();
        }
        return instance;
    }

    public void addListener(final AudioRouteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final AudioRouteListener listener) {
        listeners.remove(listener);
    }

    /** A fresh list each call, as callers change it. */
    public ArrayList<AudioRoute> getAvailableRoutes() {
        final ArrayList<AudioRoute> routes = new ArrayList<AudioRoute>();
        routes.add(AudioRoute.DEFAULT);
        routes.add(AudioRoute.SPEAKER);
        return routes;
    }

    public ArrayList<AudioRoute> getRoutes() {
        return getAvailableRoutes();
    }

    public void setRoute(final AudioRoute route) {
        setActiveRoute(route);
    }

    /** Routes that are not available are ignored. */
    public void setActiveRoute(final AudioRoute route) {
        if (getAvailableRoutes().contains(route) && route != activeRoute) {
            activeRoute = route;
            for (final AudioRouteListener listener : listeners) {
                listener.onActiveDeviceChanged(route);
            }
        }
    }
}
