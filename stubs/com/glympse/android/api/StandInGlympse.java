// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.glympse.android.core.GArray;

/** Creates shares on this device and announces them to listeners on the main thread. */
final class StandInGlympse implements GGlympse {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<GEventListener> listeners = new ArrayList<>();
    private static final Pattern INVITE_LINK = Pattern.compile("glympse://invite/([A-Z0-9]+)");
    private final GHistoryManager historyManager = new GHistoryManager();
    private final GUserManager userManager = new GUserManager(historyManager);
    private boolean started;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
        fire(new ArrayList<>(listeners), GEventListener.LISTENER_PLATFORM, GEventListener.PLATFORM_STOPPED, null);
    }

    @Override
    public void setActive(boolean active) {
        // Shares are timed the same whether the app is in front or not.
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void addListener(GEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(GEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendTicket(GTicket ticket) {
        share(ticket, false);
    }

    @Override
    public void requestTicket(GTicket ticket) {
        share(ticket, true);
    }

    @Override
    public GHistoryManager getHistoryManager() {
        return historyManager;
    }

    @Override
    public GUserManager getUserManager() {
        return userManager;
    }

    @Override
    public GArray<String> extractInviteCodes(String text) {
        Matcher matcher = INVITE_LINK.matcher(text);
        GArray<String> codes = null;
        while (matcher.find()) {
            if (codes == null) {
                codes = new GArray<>();
            }
            codes.add(matcher.group(1));
        }
        return codes;
    }

    @Override
    public void openInvite(String code) {
        userManager.open(code);
    }

    /** Gives the ticket and each invite a code of their own, starts it, and reports the invites. */
    private void share(GTicket ticket, boolean request) {
        ticket.owner = this;
        ticket.request = request;
        ticket.id = UUID.randomUUID().toString();
        ticket.start(getTime());
        for (int i = 0; i < ticket.getInvites().length(); i++) {
            GInvite invite = ticket.getInvites().at(i);
            if (started) {
                invite.code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
                invite.url = "glympse://invite/" + invite.code;
                invite.setState(GInvite.STATE_SUCCEEDED, null);
            } else {
                invite.setState(GInvite.STATE_FAILED, "not started");
            }
        }
        historyManager.tickets.add(ticket);
        fire(new ArrayList<>(ticket.listeners), GEventListener.LISTENER_TICKET, GEventListener.TICKET_INVITE_CREATED, ticket);
    }

    private void fire(final List<GEventListener> targets, final int listener, final int events, final Object param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (GEventListener target : targets) {
                    target.eventsOccurred(StandInGlympse.this, listener, events, param);
                }
            }
        });
    }
}
