package com.pellario.neon.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;

/**
 * Keeps the home screen widgets up to date while the service runs: they are refreshed when the
 * chats change, and at once on a com.pellario.neon.action.UPDATE_WIDGET broadcast.
 */
public final class WidgetMonitor {

    public final Context context;
    public final BroadcastReceiver receiver = new UpdateReceiver();
    public WidgetUpdater updater;
    /** The listener that marks the widgets stale; cleared when the service ends. */
    public EventListener listener;
    private boolean stale;

    private WidgetMonitor(final Context context) {
        this.context = context;
    }

    public static WidgetMonitor create(final Context context) {
        return new WidgetMonitor(context);
    }

    public synchronized void reset() {
        stale = false;
    }

    synchronized void markStale() {
        stale = true;
    }

    /**
     * Asks every widget of this app to redraw, when forced or when the chats changed since the
     * last update.
     */
    public void updateWidgets(final boolean force) {
        synchronized (this) {
            if (!force && !stale) {
                return;
            }
            stale = false;
        }
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (final AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), null)) {
            final int[] ids = manager.getAppWidgetIds(info.provider);
            Logger.debug("Widget Monitor - updating %d widgets of %s", ids.length, info.provider);
            context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        }
    }

    final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context receiverContext, final Intent intent) {
            updateWidgets(true);
        }
    }
}
