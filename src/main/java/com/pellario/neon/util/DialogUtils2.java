package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.ContextMessagePriority;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.image.ImageDisplayRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers for the partner-app protocol: its error dialogs, the decoding of the texts that a
 * partner app puts in a link, and checks that an app can take an intent.
 */
public final class DialogUtils2 {

    private DialogUtils2() {
    }

    /**
     * Shows a message that cannot be dismissed by touching outside; OK cancels it, so the cancel
     * listener runs however the dialog goes.
     */
    public static AlertDialog showDialog(Activity activity, String message, String title, DialogInterface.OnCancelListener cancelListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showErrorDialog(Activity activity, String message, String title, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(activity, message, title, cancelListener);
    }

    public static AlertDialog showErrorDialog(Activity activity, String title) {
        return showMessageDialog(activity, title, null);
    }

    public static AlertDialog showAlert(Activity activity, String title) {
        return showMessageDialog(activity, title, null);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static AlertDialog showError(Context context, String message) {
        return showMessageDialog(context, null, message);
    }

    /** Decodes a URL-encoded text from a partner link; null stays null. */
    public static String decodeMessage(String message) {
        if (message == null) {
            return null;
        }
        try {
            return URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger.error(e);
            return message;
        }
    }

    // ---- partner content in a message: its text context's data names the app and its texts

    public static String getAppId(TextMessageContext context) {
        return context == null ? "" : context.data.optString("appId");
    }

    /** The link text that opens the partner app, or null when the content has none. */
    public static String getMessageText(TextMessageContext context) {
        final String text = context == null ? "" : context.data.optString("message");
        return text.isEmpty() ? null : decodeMessage(text);
    }

    /** The partner's own text under the link; empty when there is none. */
    public static String getCustomMessage(TextMessageContext context) {
        final String text = context == null ? "" : context.data.optString("customMessage");
        return text.isEmpty() ? "" : decodeMessage(text);
    }

    /** The partner app's user pin that the content was sent with; empty when it carries none. */
    public static String getUserPin(TextMessageContext context) {
        return context == null ? "" : context.data.optString("userPin");
    }

    /**
     * The partner app record's settings (its "invocation", "iconUrl", "partnerToken") for the app
     * id among the listed partner apps, or null when none is listed or the list is not loaded.
     */
    public static JSONObject getPartnerConfig(String appId, TaskResult<LoadedData> apps) {
        if (appId == null || appId.isEmpty() || apps == null) {
            return null;
        }
        try {
            for (final LoadedData app : apps.get()) {
                if (appId.equals(app.appId) && app.json.has("invocation")) {
                    return app.json;
                }
            }
        } catch (TaskException e) {
            Logger.debug("partner apps not loaded: %s", e.getMessage());
        }
        return null;
    }

    /** The partner's parameters (a map of strings) as the payload of its content. */
    public static JSONObject buildPayload(Context context, Map params) {
        final JSONObject payload = new JSONObject();
        if (params != null) {
            for (final Object key : params.keySet()) {
                try {
                    payload.put(String.valueOf(key), params.get(key));
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        }
        return payload;
    }

    /**
     * Sends the partner app's content to the user: its text, and as context the app id, the link
     * text, the partner's custom text and context, the payload and whether each side may open it
     * (the strings "true"/"false"; absent means true). The receiving bubble reads these back.
     */
    public static void sendPartnerMessage(EntityStore model, String appId, String appMessage, String appContext,
            String customMessage, String userUri, JSONObject payload, String incomingClickable,
            String outgoingClickable, ContextMessagePriority priority) {
        final JSONObject content = new JSONObject();
        try {
            content.put("appId", appId);
            content.put("message", appMessage == null ? "" : appMessage);
            content.put("customMessage", customMessage == null ? "" : customMessage);
            content.put("context", appContext == null ? "" : appContext);
            content.put("payload", payload == null ? new JSONObject() : payload);
            content.put("incomingClickable", incomingClickable == null || Boolean.parseBoolean(incomingClickable));
            content.put("outgoingClickable", outgoingClickable == null || Boolean.parseBoolean(outgoingClickable));
        } catch (JSONException e) {
            Logger.error(e);
            return;
        }
        final String text = TextUtils.isEmpty(customMessage) ? (appMessage == null ? "" : appMessage) : customMessage;
        model.submit(RequestFactory.typedPairRequest(text, userUri, MessageType.PartnerAppContent)
                .setPartnerAppContent(content).setPriority(priority));
    }

    /**
     * Hears the core's answer to a partner token check ("checkPartnerTokenResult") and puts "true" or
     * "false" ("valid") into the result, which the waiting task reads.
     */
    public static EventListener createResultListener(final ObservableValue result) {
        return new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if ("checkPartnerTokenResult".equals(message.type) && message.data != null) {
                    result.set(String.valueOf(message.data.optBoolean("valid", false)));
                }
            }
        };
    }

    public static boolean getPartnerToken(JSONObject app) {
        return app != null && app.optBoolean("partnerToken");
    }

    /** Puts the URL-encoded pin in place of each "{pin}" of the url. */
    public static String interpolateUrl(String url, String pin) {
        if (url == null) {
            return null;
        }
        return url.replace("{pin}", Uri.encode(pin == null ? "" : pin));
    }

    /** The url with each entry of the invocation's "parameters" object added as a query parameter. */
    public static String buildInvocationUrl(JSONObject invocation, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        final JSONObject parameters = invocation == null ? null : invocation.optJSONObject("parameters");
        if (parameters == null) {
            return url;
        }
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        for (final Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            builder.appendQueryParameter(key, parameters.optString(key));
        }
        return builder.build().toString();
    }

    /**
     * The invocation's "url" with its parameters added, the contact's regId in place of each
     * "{regId}" and the pin in place of each "{pin}".
     */
    public static String buildUrl(JSONObject invocation, Long regId, String pin) {
        String url = buildInvocationUrl(invocation, invocation == null ? null : invocation.optString("url"));
        if (url != null && regId != null) {
            url = url.replace("{regId}", String.valueOf(regId)).replace("%7BregId%7D", String.valueOf(regId));
        }
        if (url != null) {
            url = url.replace("%7Bpin%7D", "{pin}");
        }
        return interpolateUrl(url, pin);
    }

    /** The app's invoke uri with the user pin added as its "pin" parameter. */
    public static String buildInvokeUri(String invokeUri, String pin) {
        if (pin == null || pin.isEmpty()) {
            return invokeUri;
        }
        return Uri.parse(invokeUri).buildUpon().appendQueryParameter("pin", pin).build().toString();
    }

    /**
     * The partner app's invoke url with the sender's and receiver's ids and the app's token as
     * query parameters; a null receiver or token is left out.
     */
    public static String buildInvokeUrl(String invokeUrl, String senderId, String receiverId, String token) {
        final Uri.Builder builder = Uri.parse(invokeUrl).buildUpon().appendQueryParameter("senderId", senderId);
        if (receiverId != null) {
            builder.appendQueryParameter("receiverId", receiverId);
        }
        if (token != null) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }

    /** Tells that the partner app is not installed, offering its download page when one is known. */
    public static AlertDialog showAppNotInstalledDialog(final Context context, String appName, final String downloadUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(appName)
                .setMessage(R.string.partner_app_feature_unavailable_error)
                .setNegativeButton(android.R.string.cancel, null);
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
            builder.setPositiveButton(R.string.sticker_store_details_screen_purchase_install, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    if (isIntentAvailable(context, intent)) {
                        context.startActivity(intent);
                    }
                }
            });
        }
        return builder.show();
    }

    /** Shows the partner app's icon, or clears the view when the app or its icon is unknown. */
    public static void loadAppIcon(LoadedData app, ImageView view) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(null);
        if (app == null || app.iconUrl.isEmpty()) {
            return;
        }
        new ImageDisplayRequest(view.getContext(), -1).load(app.iconUrl, view);
    }

    // ---- partner links (scheme:///api/<action>?appId=...) and their answers

    /**
     * A partner API link: a versioned API scheme ("...api-1-1"), or a path "api/<action>" (a host
     * counts as the first part).
     */
    public static boolean isPartnerUri(Uri uri) {
        if (uri.getScheme() != null && uri.getScheme().toLowerCase(java.util.Locale.US).matches("[a-z]+api-\\d+-\\d+")) {
            return true;
        }
        final java.util.List<String> segments = new java.util.ArrayList<String>(uri.getPathSegments());
        if (!TextUtils.isEmpty(uri.getHost())) {
            segments.add(0, uri.getHost());
        }
        return segments.size() >= 2 && "api".equalsIgnoreCase(segments.get(0));
    }

    /** An account id as a link carries it: not empty and without spaces. */
    public static boolean isValidBbmId(String id) {
        return !TextUtils.isEmpty(id) && !id.matches(".*\\s.*");
    }

    /**
     * Tells that a partner request cannot go on: with no network at all (inApp), that there is no
     * connection; else that the server cannot be reached. OK cancels it.
     */
    public static AlertDialog.Builder createNoConnectionDialog(Context context, boolean inApp) {
        return new AlertDialog.Builder(context)
                .setTitle(inApp ? R.string.no_connection_found : R.string.unable_to_connect)
                .setMessage(inApp ? R.string.your_connection_to_the_wireless_network_is_turned_off
                        : R.string.bbm_is_unable_to_connect_to_the_server)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                });
    }

    /**
     * The answer to a partner app's registration: when the app is enabled, that it is connected,
     * and OK opens the app's invoke uri with the user's registration id ("regId") and the context
     * it sent; else that registration failed. Either way OK cancels the dialog.
     */
    public static AlertDialog.Builder create(final Activity activity, final LoadedData app, final String regId,
            final String appContext) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!app.enabled) {
            return builder.setTitle(R.string.partner_app_register_failed_dialog_title)
                    .setMessage(activity.getString(R.string.partner_app_register_failed_dialog_message, ""))
                    .setPositiveButton(R.string.partner_app_register_failed_dialog_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    });
        }
        return builder.setTitle(app.appName)
                .setMessage(activity.getString(R.string.partner_app_registered_dialog_message, app.appName))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (!TextUtils.isEmpty(app.invokeUri)) {
                            final Uri.Builder uri = Uri.parse(app.invokeUri).buildUpon().appendQueryParameter("regId", regId);
                            if (appContext != null) {
                                uri.appendQueryParameter("context", appContext);
                            }
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
                            if (isIntentAvailable(activity, intent)) {
                                activity.startActivity(intent);
                            }
                        }
                        dialogInterface.cancel();
                    }
                });
    }

    /** The listed partner app (an {"id", "name", ...} record) with the app id, or null when none is. */
    public static JSONObject findAttachment(String appId, com.pellario.neon.store.AttachmentsSource source) {
        final org.json.JSONArray apps = source.getAttachments().get();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            final JSONObject app = apps.optJSONObject(i);
            if (app != null && appId != null && appId.equals(app.optString("id"))) {
                return app;
            }
        }
        return null;
    }

    /** Whether an installed activity takes the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }
}
