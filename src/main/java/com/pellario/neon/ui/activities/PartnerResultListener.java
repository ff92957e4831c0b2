/*
 * Listener on the chat model that collects up to two token answers, one matched by requestId and
 * one by paypalRequestId. Two pending flags track which answers are still outstanding. Events with
 * no data, or whose cookie matches no outstanding request, are ignored. finish() unregisters the
 * listener and clears it on the activity. The follow-up UI work is posted with runOnUiThread.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.BbmdsModel;

import org.json.JSONObject;

/**
 * Waits for the answers to the token requests that PartnerWebViewActivity sent, matched by their
 * cookies. Once every requested token has arrived the partner page is loaded with the partner
 * token (or, without one, the web access token) as its cookie; an answer without a token shows
 * the error dialog.
 */
final class PartnerResultListener implements EventListener {
    final PartnerWebViewActivity activity;
    final String requestId;
    final String paypalRequestId;
    /**
     * Starts false for a token that was not requested, so its cookie is never matched.
     */
    boolean partnerTokenPending;
    boolean paypalTokenPending;
    final String initialUrl;
    final BbmdsModel model;
    String partnerToken;
    String paypalToken;

    PartnerResultListener(PartnerWebViewActivity partnerWebViewActivity, String requestId,
            String paypalRequestId, boolean partnerToken, boolean paypalToken, String initialUrl,
            BbmdsModel model) {
        this.activity = partnerWebViewActivity;
        this.requestId = requestId;
        this.paypalRequestId = paypalRequestId;
        this.partnerTokenPending = partnerToken;
        this.paypalTokenPending = paypalToken;
        this.initialUrl = initialUrl;
        this.model = model;
    }

    @Override
    public final void onEvent(EventMessage eventMessage) {
        JSONObject data = eventMessage.data;
        if (data == null) {
            return;
        }
        String cookie = data.optString("cookie");
        // With the null fallback, a missing token stays null, and the isEmpty check below treats
        // that as a failed answer.
        String token = data.optString("token", null);
        if (partnerTokenPending && TextUtils.equals(cookie, requestId)) {
            partnerTokenPending = false;
            partnerToken = token;
        } else if (paypalTokenPending && TextUtils.equals(cookie, paypalRequestId)) {
            paypalTokenPending = false;
            paypalToken = token;
        } else {
            return;
        }
        Logger.info("PartnerWebViewActivity - token answer for %s", eventMessage.type);
        // One empty answer ends the wait at once, even if the other token is still pending.
        if (TextUtils.isEmpty(token)) {
            finish();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showGeneralError();
                }
            });
        } else if (!partnerTokenPending && !paypalTokenPending) {
            finish();
            // Example: both tokens are requested and the partner answer arrives first. The flags
            // go from true/true to false/true and nothing loads yet. The paypal answer then clears
            // the second flag, and the page loads with partnerToken.
            final String cookieToken = partnerToken != null ? partnerToken : paypalToken;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PartnerWebViewActivity.loadFinalUrl(activity, initialUrl, cookieToken);
                }
            });
        }
    }

    private void finish() {
        BbmApplication.getChatModel().removeListener(this);
        PartnerWebViewActivity.clearResultListener(activity);
    }
}
