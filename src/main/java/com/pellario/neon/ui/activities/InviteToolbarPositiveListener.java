/*
 * Handles the invite send button. It checks the security answer, builds one invite address per
 * pending tag and sends them in one batch.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;

import java.util.ArrayList;

/**
 * Sends the invites to every pending PIN, then closes the screen; a too short security answer
 * keeps it open.
 */
final class InviteToolbarPositiveListener implements View.OnClickListener {
    final InviteActivity activity;

    InviteToolbarPositiveListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.logUiEvent("send invite Clicked", InviteActivity.class);
        if (!activity.checkSecurityAnswerLength()) {
            return;
        }
        ArrayList<String> pins = new ArrayList<String>();
        for (VanityPin pinTag : InviteActivity.pendingTags) {
            // A tag with a non-empty url is sent by that url; otherwise its vanity PIN is used.
            pins.add(TextUtils.isEmpty(pinTag.url) ? pinTag.vanityPin : pinTag.url);
        }
        // With no pending tags, nothing is sent and the screen stays open.
        if (!pins.isEmpty()) {
            activity.sendInvites(pins);
            // pendingTags is static, so it gets a fresh list and these PINs do not carry into the
            // next invite screen.
            InviteActivity.pendingTags = new ArrayList<VanityPin>();
            activity.finish();
        }
    }
}
