/*
 * First step in relaying a partner-app request. It looks up the URL in the loaded attachments
 * list; a match adds the app's name to the params and relays them. No match starts a
 * PartnerAppSession and hands the rest to PartnerAppFetchCondition.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.store.AttachmentsSource;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DialogUtils2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PartnerAppAttachTask extends ConditionalTask {
    final MainActivity activity;
    final AttachmentsSource loader;
    final Map params;
    final String url;

    PartnerAppAttachTask(final MainActivity mainActivity, final String url,
                         final AttachmentsSource attachmentsSource,
                         final Map params) {
        this.activity = mainActivity;
        this.url = url;
        this.loader = attachmentsSource;
        this.params = params;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean complete = false;
        // The lookup runs before the loaded check, but its result is only used once the loader
        // reports loaded.
        JSONObject attachment = DialogUtils2.findAttachment(url, loader);
        // While the list is not loaded, complete stays false and the attempt ends without
        // relaying.
        if (!loader.loaded) {
            Logger.logForClass("waiting for attachmentList retrying", getClass(), new Object[0]);

        } else if (attachment == null) {
            Logger.debug("attachment list is empty, using PartnerAppFetcher");
            // partnerAppSession must be set before scheduling, because PartnerAppFetchCondition reads
            // it.
            activity.partnerAppSession = new PartnerAppSession(url);
            ConditionalTask.schedule(new PartnerAppFetchCondition(this));
            complete = true;
        } else {
            try {
                params.put("displayName", attachment.getString("name"));
                MainActivity.relayPartnerMessage(activity, params);
                complete = true;
            } catch (JSONException e) {
                Logger.error(e);
                complete = true;
            }
        }
        return complete;
    }
}
