/*
 * Task that opens a partner app once the selected contact id, the loaded partner data and a token
 * are all available, by building a view URI from the data's invokeUri and starting it. It reads
 * the activity's contactSelectionRequest, contactInfoRequest and resultValue holders. It returns
 * false until the token is non-empty, and true once it has acted.
 */
package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.PartnerAppUtils;

final class PartnerAppInvoker implements Task {
    final SendContactInfoToPartnerAppActivity activity;

    PartnerAppInvoker(SendContactInfoToPartnerAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean execute() throws TaskException {
        long id = activity.contactSelectionRequest.get();
        LoadedData data = activity.contactInfoRequest.get();
        String token = activity.resultValue.get();
        // A null or empty token returns false before any intent is built or the activity is
        // finished.
        if (TextUtils.isEmpty(token))
            return false;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The contact id is passed as a decimal string, together with the token and the activity's
        // context.
        String url = PartnerAppUtils.buildUri(data.invokeUri, String.valueOf(id), activity.context, token);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        Logger.debug((new StringBuilder()).append("Invoke TPA Uri: ").append(url).append(" in ")
                .append(SendContactInfoToPartnerAppActivity.class.getName()).toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error((new StringBuilder()).append("Invoke TPA failed in ")
                    .append(SendContactInfoToPartnerAppActivity.class.getName()).toString());
            Logger.logException(e);
        }
        // The activity finishes whether or not the launch succeeded.
        activity.finish();
        return true;
    }
}
