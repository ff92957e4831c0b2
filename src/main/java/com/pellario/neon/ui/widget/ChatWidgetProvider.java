package com.pellario.neon.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.pellario.neon.R;

/**
 * The chats widget of the home screen: its list is served by AppWidgetService, one factory a
 * widget, and a tapped row opens its chat through TapOnWidgetActivity. WidgetMonitor sends the
 * update here when the chats change or on a com.pellario.neon.action.UPDATE_WIDGET broadcast.
 */
public final class ChatWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            Intent service = new Intent(context, AppWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // The data tells each widget's adapter intent apart, so each widget gets its own factory.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_chats);
            views.setRemoteAdapter(R.id.widget_chats_list, service);
            // Mutable: each row fills in its conversation uri.
            views.setPendingIntentTemplate(R.id.widget_chats_list, PendingIntent.getActivity(context, 0,
                    new Intent(context, TapOnWidgetActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            manager.updateAppWidget(widgetId, views);
            manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_chats_list);
        }
    }
}
