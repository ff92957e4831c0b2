/*
 * Launches a partner app from a relayed message. The message's Map supplies the invoke URL, the
 * IDs, the token and the display name. Bad receiver IDs and apps that are not installed end in
 * dialogs, while a launch failure is only logged.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.util.DialogUtils2;

import java.util.Map;

public final class PartnerAppMessageHandler extends WeakActivityHandler {
    public PartnerAppMessageHandler(Activity activity) {
        super(activity);
    }

    @Override
    public final void onMessage(Message message, Activity activity) {
        Map map = (Map) message.obj;
        String invokeUrl = (String) map.get("invokeUrl");
        String senderId = (String) map.get("senderId");
        String receiverId = (String) map.get("receiverId");
        String token = (String) map.get("token");
        String displayName = (String) map.get("displayName");
        String installUrl = (String) map.get("installUrl");
        long receiverIdInt;
        // Any parse failure, including a null or non-numeric receiverId, turns into 0. For
        // example, "42" parses to 42, but "abc" becomes 0.
        try {
            receiverIdInt = Long.parseLong(receiverId);
        } catch (Exception e) {
            Logger.errorFormat("Received invalid receiver:" + e, new Object[0]);
            receiverIdInt = 0L;
        }
        // A receiver ID of 0, whether parsed or from a failure, shows the invalid-request dialog
        // and launches nothing.
        if (receiverIdInt == 0L) {
            DialogUtils2.showMessageDialog(activity, activity.getString(R.string.partner_app_invalid_request_dialog_title), activity.getString(R.string.partner_app_contact_no_regid_message));
        } else {
            // The Intent first carries the bare invoke URL so the availability check can find a
            // handler before the full URL is built.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(invokeUrl));
            if (!DialogUtils2.isIntentAvailable(BbmApplication.getInstance().getApplicationContext(), intent)) {
                Logger.debug("TPA: app is not installed: " + displayName + " in " + ConversationActivity.class.getName());
                DialogUtils2.showAppNotInstalledDialog(activity, displayName, installUrl);
            } else {
                // The launch URL adds sender, receiver and token to the invoke URL and replaces
                // the Intent's data before starting.
                String tpaUrl = DialogUtils2.buildInvokeUrl(invokeUrl, senderId, receiverId, token);
                Logger.debug("Invoke TPA Uri: " + tpaUrl + " in " + ConversationActivity.class.getName());
                intent.setData(Uri.parse(tpaUrl));
                // The handler can still disappear between the check and the launch; that case is
                // logged and no dialog is shown.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.warn("Invoke TPA failed in " + ConversationActivity.class.getName());
                    Logger.error(e);
                }
            }
        }
    }
}
