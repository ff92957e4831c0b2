/*
 * Listens for "messageRecallResult" events and shows a recall-failed toast only when the event
 * names this activity's conversation and its recallStatus parses to Failed. Other statuses and
 * other conversations produce nothing.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageRecallListener
    implements EventListener
{

    @Override
    public void onReset()
    {
    }

    @Override
    public void onEvent(EventMessage eventmessage)
    {
        if("messageRecallResult".equals(eventmessage.type))
            try
            {
                JSONObject jsonobject = eventmessage.data;
                // A missing conversationUri or recallStatus key throws JSONException, which is
                // logged rather than shown.
                if(jsonobject.getString("conversationUri").equals(activity.conversationUri))
                {
                    MessageRecallStatus messagerecallstatus = MessageRecallStatus.fromString(jsonobject.getString("recallStatus"));
                    // Calling equals on the Failed constant means a null from fromString just
                    // compares false instead of throwing.
                    if(MessageRecallStatus.Failed.equals(messagerecallstatus))
                        ToastUtils.showToast(activity, activity.getString(R.string.conversation_message_recall_failed));
                }
            }
            catch(JSONException jsonexception)
            {
                Logger.error(jsonexception);
            }
    }

    final ConversationActivity activity;

    MessageRecallListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
