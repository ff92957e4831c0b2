/*
 * Handles a click on a partner-app message by opening the partner's web flow or launching its
 * installed app through an invoke URI. The constructor fixes the app id, the message and the
 * per-direction clickable flags taken at bind time. The holder's messageContext, tpaApp, settings
 * and context are read only when the click happens. When the app is neither enabled nor
 * configured, a non-empty app id produces an error dialog instead.
 */
package com.pellario.neon.ui.messages;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Message2;
import com.pellario.neon.ui.activities.PartnerWebViewActivity;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

final class TpaClickListener implements View.OnClickListener {
    final TpaContentMessageHolder holder;
    final Message2 message;
    final String appId;
    /**
     * Both flags come from the message context data and default to true when absent.
     */
    final boolean incomingClickable;
    final boolean outgoingClickable;

    TpaClickListener(TpaContentMessageHolder holder, String appId, Message2 message,
                     boolean incomingClickable, boolean outgoingClickable) {
        this.holder = holder;
        this.appId = appId;
        this.message = message;
        this.incomingClickable = incomingClickable;
        this.outgoingClickable = outgoingClickable;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("TpaContentMessageHolder clicked", TpaContentMessageHolder.class, new Object[0]);

        // The user's PIN is substituted into both the web invocation URL and the invoke URI.
        final String userPin = DialogUtils2.getUserPin(holder.messageContext);
        final JSONObject app = DialogUtils2.getPartnerConfig(appId, holder.settings);
        // A partner config takes precedence: when both exist the web view path runs, and the
        // invoke-URI path runs only when the config is missing.
        if (holder.tpaApp.enabled || app != null) {
            try {
                // A missing context, or a click on an incoming message with incomingClickable
                // false or an outgoing one with outgoingClickable false, does nothing.
                if (holder.messageContext == null) {
                } else if (message.incoming && !incomingClickable) {
                } else if (!message.incoming && !outgoingClickable) {
                } else if (app != null) {
                    // A missing "invocation" object or "url" string throws JSONException, which is
                    // caught and logged below.
                    final JSONObject invocation = app.getJSONObject("invocation");
                    if (invocation != null) {
                        final String baseInvocationUrl = invocation.getString("url");
                        final String interpolatedInvocationUrl = DialogUtils2.interpolateUrl(baseInvocationUrl, userPin);
                        final String initialUrl = DialogUtils2.buildInvocationUrl(invocation, interpolatedInvocationUrl);
                        // No activity starts if the invocation URL cannot be built.
                        if (initialUrl != null) {
                            final Intent intent = new Intent(holder.context, PartnerWebViewActivity.class);
                            intent.putExtra("initialUrl", initialUrl);
                            if (message.conv != null) {
                                intent.putExtra("conversationUri", "bbmpim://conversation/" + message.conv);
                            }
                            intent.putExtra("partnerToken", DialogUtils2.getPartnerToken(app));
                            intent.putExtra("paypalToken", true);
                            intent.putExtra("appId", appId);
                            holder.context.startActivity(intent);
                        }
                    }
                } else {
                    final Intent invokeIntent = new Intent();
                    invokeIntent.setAction(Intent.ACTION_VIEW);
                    invokeIntent.setData(Uri.parse(holder.tpaApp.invokeUri));
                    // Resolvability is checked with the application context against the raw invoke
                    // URI, before the PIN is substituted.
                    if (!DialogUtils2.isIntentResolvable(BbmApplication.getInstance().getApplicationContext(), invokeIntent)) {
                        Logger.info("TPA: app is not installed: " + holder.tpaApp.appName + " in " + TpaContentMessageHolder.class.getName());
                        DialogUtils2.showAppNotInstalledDialog(holder.context, holder.tpaApp.appName, holder.tpaApp.downloadUrl);
                    } else {
                        final String invokeUrl = DialogUtils2.buildInvokeUri(holder.tpaApp.invokeUri, userPin);
                        invokeIntent.setData(Uri.parse(invokeUrl));
                        // NEW_TASK lets the launch work even when holder.context is not an
                        // Activity.
                        invokeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Logger.info("Invoke TPA Uri: " + invokeUrl + " in " + TpaContentMessageHolder.class.getName());
                        holder.context.startActivity(invokeIntent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                // Raised when no activity handles the intent; the click then only logs.
                Logger.error("Error trying to invoke url for partner appid: " + holder.tpaApp.appId, e);
            } catch (JSONException e) {
                Logger.error(e);
            }

        } else if (!TextUtils.isEmpty(appId)) {
            DialogUtils2.showError(holder.context, holder.context.getString(R.string.partner_app_feature_unavailable_error));
        }
    }
}
