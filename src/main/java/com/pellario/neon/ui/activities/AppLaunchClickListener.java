package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.DialogUtils2;

import org.json.JSONObject;

/**
 * Opens PartnerWebViewActivity for one app, using the invocation, appId and token flags captured
 * when the list was loaded. Nothing happens when contactState's isPresent() is false.
 */
final class AppLaunchClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        if(((Optional)outer.activity.contactState.get()).isPresent())
        {
            Contact contact = (Contact)((Optional)outer.activity.contactState.get()).get();
            String url = DialogUtils2.buildUrl(invocation, Long.valueOf(contact.regId), "");
            Intent intent = new Intent(outer.activity, PartnerWebViewActivity.class);
            intent.putExtra("initialUrl", url);
            // conversationUri is passed only when non-null. partnerToken and paypalToken are the
            // app's own, captured when the list was loaded.
            if(outer.activity.conversationUri != null)
                intent.putExtra("conversationUri", outer.activity.conversationUri);
            intent.putExtra("partnerToken", partnerToken);
            intent.putExtra("paypalToken", usesPaypal);
            intent.putExtra("appId", appId);
            outer.activity.startActivity(intent);
            Logger.logFormat("webapp (id=%s) onClick - initial url passed: %s - requires partner token? %b - requires paypal token? %b", new Object[] {
                appId, url, Boolean.valueOf(partnerToken), Boolean.valueOf(usesPaypal)
            });
        }
    }

    final AppListLoadTask outer;
    final String appId;
    final JSONObject invocation;
    final boolean partnerToken;
    final boolean usesPaypal;

    AppLaunchClickListener(AppListLoadTask applistloadtask, JSONObject invocation, String appId)
    {
        outer = applistloadtask;
        this.invocation = invocation;
        this.appId = appId;
        partnerToken = applistloadtask.activity.partnerToken;
        usesPaypal = applistloadtask.activity.usesPaypal;
    }
}
