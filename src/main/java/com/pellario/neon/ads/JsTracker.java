/*
 * Looks up an ad's tracking URL for an action and, when there is one, requests it on the AsyncTask
 * thread pool, then tells the listener whether the server answered below 400. An empty URL is
 * reported as not sent at once on the calling thread, while every other outcome reaches the
 * listener from a pool thread.
 */
package com.pellario.neon.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.pellario.neon.Logger;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad's own tracking call for an action: the URL its "actionsJs" entry gives for that
 * action, requested off the main thread; the listener hears whether it went through.
 */
public class JsTracker {
    public static final String LOG_PREFIX = JsTracker.class.getName() + ": ";

    private final ActionRecordedListener listener;
    final Context context;
    final ImageDisplayRequest timer;

    public JsTracker(Context context, ActionRecordedListener listener, ImageDisplayRequest timer) {
        this.context = context;
        this.listener = listener;
        this.timer = timer;
    }

    /**
     * Compares the current thread's Looper with the main one, so a thread with no Looper counts as
     * not main.
     */
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void track(final AdData adData, final TrackAction action, final TrackAdFormat actionContext, final int sequenceNumber) {
        final String url = AdStore.getTrackingUrl(adData, action);
        if (url.isEmpty()) {
            listener.onActionRecorded(adData, action, actionContext, false);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Reading the response code sends the request, and any exception, such as an
                    // unreachable host, leaves sent false.
                    sent = connection.getResponseCode() < 400;
                } catch (Exception e) {
                    Logger.warning(LOG_PREFIX + "tracking call failed: " + e);
                } finally {
                    if (connection != null) {
                        // The connection is freed whether or not the call worked.
                        connection.disconnect();
                    }
                }
                listener.onActionRecorded(adData, action, actionContext, sent);
            }
        });
    }
}
