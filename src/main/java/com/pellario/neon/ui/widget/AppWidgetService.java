/*
 * Gives each home-screen widget a ChatRemoteViewsFactory, reusing one factory per widget id and
 * context through a shared cache. The cache holds its values weakly, so a factory can be reclaimed
 * once nothing else references it, and is then rebuilt on the next request.
 */
package com.pellario.neon.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.google.common.collect.MapMaker;
import com.pellario.neon.Logger;

import java.util.Map;

public final class AppWidgetService extends RemoteViewsService {
    private static final Map<WidgetCacheKey, ChatRemoteViewsFactory> factoryCache =
            new MapMaker().weakValues().makeMap();

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A missing id becomes -1, which still gets its own cached factory.
        int widgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                -1);
        return getFactory(getApplicationContext(), widgetId);
    }

    public static ChatRemoteViewsFactory getFactory(Context context, int widgetId) {
        // The lookup and the insert happen under one lock, so two concurrent callers for the same
        // key cannot both create a factory.
        synchronized (factoryCache) {
            // Keys compare the context as well as the id, so the same id paired with a different
            // context gets a separate factory.
            WidgetCacheKey key = new WidgetCacheKey(widgetId, context);
            ChatRemoteViewsFactory factory = factoryCache.get(key);
            if (factory == null) {
                Logger.d("WIDGET: Created new ChatRemoteViewsFactory for widget " + widgetId);
                factory = new ChatRemoteViewsFactory(context, widgetId);
                factoryCache.put(key, factory);
            }
            return factory;
        }
    }
}
