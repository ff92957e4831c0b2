/*
 * Refreshes the widgets on chat changes: start registers with the chat model and sets itself as
 * the monitor's listener. A "list" event about a conversation or message, or a reset, marks the
 * widgets stale, so updateWidgets(false) goes on to broadcast.
 */
package com.pellario.neon.ui.widget;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Listens to the chat protocol and refreshes the widgets when a conversation or message changes.
 */
public final class WidgetUpdater implements EventListener {

    final WidgetMonitor monitor;

    public WidgetUpdater(final WidgetMonitor monitor) {
        this.monitor = monitor;
    }

    public void start() {
        monitor.listener = this;
        BbmApplication.getChatModel().addListener(this);
    }

    @Override
    public void onEvent(final EventMessage message) {
        // Once monitor.listener is cleared or replaced, this updater ignores every event, though
        // it stays registered.
        if (monitor.listener != this || message.data == null || !message.type.startsWith("list")) {
            return;
        }
        final String type = message.data.optString("type");
        if ("conversation".equals(type) || "message".equals(type)) {
            monitor.markStale();
            monitor.updateWidgets(false);
        }
    }

    @Override
    public void onReset() {
        monitor.markStale();
        monitor.updateWidgets(false);
    }
}
