/*
 * Waits for the "listAdd" protocol event that answers one request, identified by a cookie, and
 * routes the user on from OpenInBbmActivity. The first element of the matching event is read into
 * a ContactInvite. An accepted invite opens a chat with its user; any other status opens the
 * received or sent pending invite screen for its id. In either case the activity then finishes.
 * Whether parsing succeeds or throws, the listener unregisters itself, cancels the timeout
 * runnable on the handler and clears the activity's invite listener.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.InviteStatus;
import com.pellario.neon.util.ChatLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddEventListener implements EventListener {

    final OpenInBbmActivity activity;

    /**
     * Identifies the request; only events carrying exactly this value are handled.
     */
    final String cookie;

    final Handler handler;

    /**
     * Fallback runnable; it is removed from handler once the matching event has been handled.
     */
    final Runnable timeoutTask;

    ListAddEventListener(OpenInBbmActivity paramOpenInBbmActivity, String paramString, Handler paramHandler, Runnable paramRunnable) {
        this.activity = paramOpenInBbmActivity;
        this.cookie = paramString;
        this.handler = paramHandler;
        this.timeoutTask = paramRunnable;
    }

    public final void onEvent(EventMessage paramEventMessage) {
        // Other event types are ignored, and the type match ignores case.
        if (paramEventMessage.type.equalsIgnoreCase("listAdd")) {
            JSONObject data = paramEventMessage.data;
            // Events without this request's cookie leave the listener registered and the timeout pending.
            if (data.has("cookie") && TextUtils.equals(this.cookie, data.optString("cookie"))) {
                try {
                    String cookie = data.getString("cookie");
                    if (TextUtils.equals(this.cookie, cookie)) {
                        JSONArray jArray = data.getJSONArray("elements");
                        com.pellario.neon.model.ContactInvite invite = new com.pellario.neon.model.ContactInvite();
                        // Only the first element is read. An empty elements array makes
                        // getJSONObject throw JSONException; that is logged, the activity is not
                        // finished, and the cleanup below still runs.
                        invite.updateFrom(jArray.getJSONObject(0));
                        if (invite.status == InviteStatus.Accepted) {
                            ChatLauncher.launchChat(this.activity, invite.userId);
                        } else {
                            // A true incoming flag picks the received-invite screen; otherwise the
                            // sent-invite screen opens.
                            Intent intent = new Intent(this.activity, invite.incoming ? com.pellario.neon.ui.activities.ReceivedPendingInviteActivity.class : com.pellario.neon.ui.activities.SentPendingInviteActivity.class);
                            intent.putExtra("pending_contact_id", invite.id);
                            this.activity.startActivity(intent);
                        }
                        this.activity.finish();
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                } finally {
                    // Runs after success and after a JSON failure alike, so a matching event is
                    // handled once and the timeout runnable is removed.
                    BbmApplication.getAdsModel().protocol.removeListener(this);
                    this.handler.removeCallbacks(this.timeoutTask);
                    OpenInBbmActivity.clearInviteListener(this.activity);
                }
            }
        }
    }

    /**
     * A reset leaves the listener registered and its timeout pending.
     */
    public final void onReset() {
    }

}
