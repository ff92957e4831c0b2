/*
 * Waits for the "listAdd" event that answers the activity's own list creation. Only the first
 * element's uiId is compared with activity.listUiId. On a match, it unregisters
 * activity.listAddListener, submits a list request for the conversation URI under that uiId,
 * resets the pending undo, clears dialogAccepted and switches the lower panel back to the
 * keyboard.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.ui.LowerPanel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListAddListener
    implements EventListener
{

    @Override
    public void onReset()
    {
    }

    @Override
    public void onEvent(EventMessage eventmessage)
    {
        if("listAdd".equals(eventmessage.type))
        {
            JSONObject jsonobject = eventmessage.data;
            // Events without an elements key are ignored with no log.
            if(jsonobject.has("elements"))
            {
                try
                {
                    JSONArray jsonarray = jsonobject.getJSONArray("elements");
                    // An empty elements array makes getJSONObject(0) throw JSONException, which is
                    // caught and logged below.
                    if(jsonarray.getJSONObject(0).has("uiId"))
                    {
                        // get().toString() lets a numeric uiId compare as text with listUiId.
                        String uiId = jsonarray.getJSONObject(0).get("uiId").toString();
                        // An empty uiId never matches, even if listUiId is empty as well.
                        if(!TextUtils.isEmpty(uiId) && TextUtils.equals(uiId, activity.listUiId))
                        {
                            activity.dataModel.engine.dispatcher.removeListener((EventListener) activity.listAddListener);
                            activity.dataModel.submit(CallStateHolder.listRequest(Lists.newArrayList(new String[] {
                                activity.conversationUri
                            }), activity.listUiId));
                            activity.resetPendingUndo();
                            activity.dialogAccepted = false;
                            // inputPanel is checked for null; the steps before this do not depend
                            // on it.
                            if(activity.inputPanel != null)
                                activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
                        }
                    }
                }
                catch(JSONException jsonexception)
                {
                    Logger.error(jsonexception);
                }
            }
        }
    }

    ListAddListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }

    final ConversationActivity activity;
}
