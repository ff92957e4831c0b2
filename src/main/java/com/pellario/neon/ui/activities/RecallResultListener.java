/*
 * Listens for messageRecallResult events and shows a toast when a recall in this conversation has
 * failed. Events for other conversations, or with any other status, are ignored. A missing
 * conversationUri or recallStatus key makes getString throw a JSONException, which is logged.
 * onReset has nothing to clear.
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

final class RecallResultListener implements EventListener
{
    final PrivateConversationActivity activity;

    RecallResultListener(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void onEvent(final EventMessage eventMessage) {
        if ("messageRecallResult".equals(eventMessage.type)) {
            try {
                final JSONObject data = eventMessage.data;
                if (data.getString("conversationUri").equals(this.activity.conversationUri)) {
                    // The status string goes through MessageRecallStatus.fromString, and only
                    // Failed produces feedback. Calling equals on the constant means a null result
                    // does not throw.
                    final MessageRecallStatus recallStatus = MessageRecallStatus.fromString(data.getString("recallStatus"));
                    if (MessageRecallStatus.Failed.equals(recallStatus)) {
                        ToastUtils.showToast(this.activity, this.activity.getString(R.string.conversation_message_recall_failed));
                    }
                }
            }
            catch (final JSONException ex) {
                Logger.logException((Throwable)ex);
            }
        }
    }
    
    @Override
    public final void onReset() {
    }
}
