/*
 * Only a response of the matching type carrying its own cookie acts; any other message is ignored.
 * A match removes this invite from the group client's pending invites, then builds the mail intent
 * and shows the chooser on the UI thread.
 */
package com.pellario.neon.ui.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.group.Group;

import org.json.JSONObject;

/**
 * An email invitation to a group that waits for the core's answer to its request (same cookie),
 * then opens the email composer with the invitation's link, or the group's invite code.
 */
public final class PendingEmailInvite implements EventListener {

    final Activity activity;
    final String requestId;
    final Group group;

    public PendingEmailInvite(Activity activity, String requestId, Group group) {
        this.activity = activity;
        this.requestId = requestId;
        this.group = group;
    }

    @Override
    public void onEvent(EventMessage message) {
        final JSONObject data = message.data;
        // A message without data, of another type, or for another request's cookie leaves the
        // invite waiting.
        if (data == null || !"groupEmailInviteResponse".equals(message.type)
                || !requestId.equals(data.optString("cookie"))) {
            return;
        }
        BbmApplication.getModels().groupRepository.client.pendingInvites.remove(this);
        final String link = data.optString("link");
        // optString gives an empty string for a missing link, so the group's invite code becomes
        // the body instead.
        final String body = TextUtils.isEmpty(link) ? group.inviteCode : link;
        // A bare mailto with no address leaves the recipient to the user; only apps that handle
        // mailto are offered.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, group.name);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // runOnUiThread runs the chooser at once when already on the UI thread, else posts it
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(Intent.createChooser(intent,
                        activity.getString(R.string.invite_menu_choose_email_client)));
            }
        });
    }
}
