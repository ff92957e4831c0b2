/*
 * Builds the app list for the conversation's attachment panel from the JSON array held by
 * AttachmentsSource. attempt() returns false until the source reports ready. Once ready, it adds
 * one AppItem per app that the visibility rules allow for the current isContact value. Each item
 * carries an AppLaunchClickListener holding that app's invocation, id and token flags. While
 * building each listener, the loop writes the flags to the activity's usesPaypal and partnerToken
 * fields, and the listener constructor reads them back from there.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.store.AttachmentsSource;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.views.AppItem;
import com.pellario.neon.ui.views.AppItemList;
import com.pellario.neon.util.DialogUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListLoadTask extends ConditionalTask
    {

        AppListLoadTask(ConversationActivity activity, AttachmentsSource attachments, AppItemList adapter)
        {
            super();
            this.activity = activity;
            this.attachments = attachments;
            this.adapter = adapter;
        }

        @Override
        protected boolean attempt() throws TaskException {

            // The array is fetched before ready is checked. When ready is false it goes unused and
            // attempt() returns false, which the log line calls a retry.
            JSONArray jsonArray = attachments.getAttachments().get();
            if (!attachments.ready) {
                Logger.log("waiting for attachmentList retrying", getClass(), new Object[0]);
                return false;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject appJson = jsonArray.getJSONObject(i);
                    JSONObject appVisibility = appJson.optJSONObject("visibility");
                    boolean visibleForBbmContacts = true;
                    boolean visibleForStrangers = true;
                    // With no visibility object, or a key missing from it, both flags stay true,
                    // so the app is shown. Example: {"visibility":{"outercircle":false}} with
                    // isContact false is shown, because only bbmcontact is checked then.
                    if (appVisibility != null) {
                        visibleForBbmContacts = appVisibility.optBoolean("bbmcontact", true);
                        visibleForStrangers = appVisibility.optBoolean("outercircle", true);
                    }
                    // with isContact set the app must be visible for the outer circle, otherwise for bbm contacts
                    if ((visibleForStrangers || !activity.isContact.get()) && (visibleForBbmContacts || activity.isContact.get())) {
                        JSONObject invocation = appJson.getJSONObject("invocation");
                        String appId = appJson.getString("id");
                        JSONArray cookies = invocation.optJSONArray("cookies");
                        String iconUrl = appJson.getString("iconUrl");
                        // usesPaypal and partnerToken live on the activity, so after the loop they
                        // hold the values from the last app added. Each app's listener keeps its
                        // own.
                        activity.usesPaypal = false;
                        // cookies may be absent, in which case usesPaypal stays false. Any one
                        // cookie with authorizationType PAYPAL sets it. A cookie lacking
                        // authorizationType throws JSONException and skips this app.
                        for (int j = 0; cookies != null && j < cookies.length(); j++) {
                            JSONObject cookie = cookies.getJSONObject(j);
                            String kind = cookie.getString("authorizationType");
                            if ("PAYPAL".equals(kind)) {
                                activity.usesPaypal = true;
                            }
                        }
                        activity.partnerToken = DialogUtils2.getPartnerToken(appJson);
                        // Order matters: the AppLaunchClickListener constructor copies
                        // activity.usesPaypal and partnerToken, so both must be set for this app
                        // before it is created.
                        AppItem item = new AppItem(activity.dataModel.getDefaultAvatar(iconUrl), appJson.getString("name"),
                                new AppLaunchClickListener(this, invocation, appId));
                        adapter.add(item);
                    }
                } catch (JSONException e) {
                    // A bad entry is logged and the loop moves to the next app. Flags already
                    // written to the activity for the skipped app stay as they are.
                    Logger.error(e);
                }
            }
            // Returns true once ready, even if no app was visible or every entry failed to parse.
            return true;
        }
        final AttachmentsSource attachments;
        final AppItemList adapter;
        final ConversationActivity activity;
    }
