package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.model.Contact;
import com.pellario.neon.util.DialogUtils2;

import org.json.JSONObject;

/**
 * Opens PartnerWebViewActivity for one app, using the invocation and appId captured when the list
 * was loaded. Nothing happens when contactState's isPresent() is false.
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
            // conversationUri is passed only when non-null. partnerToken and paypalToken are read
            // from the activity at click time, not captured per app.
            if(outer.activity.conversationUri != null)
                intent.putExtra("conversationUri", outer.activity.conversationUri);
            intent.putExtra("partnerToken", outer.activity.partnerToken);
            intent.putExtra("paypalToken", outer.activity.usesPaypal);
            intent.putExtra("appId", appId);
            outer.activity.startActivity(intent);
            Logger.logFormat("webapp (id=%s) onClick - initial url passed: %s - requires partner token? %b - requires paypal token? %b", new Object[] {
                appId, url, Boolean.valueOf(outer.activity.partnerToken), Boolean.valueOf(outer.activity.usesPaypal)
            });
        }
    }

    final AppListLoadTask outer;
    final String appId;
    final JSONObject invocation;

    AppLaunchClickListener(AppListLoadTask applistloadtask, JSONObject invocation, String appId)
    {
        outer = applistloadtask;
        this.invocation = invocation;
        this.appId = appId;
    }
}
