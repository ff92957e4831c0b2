/*
 * Task that prepares a quote of a group message on the activity: it stores the sender's name, the
 * text and the timestamp in the activity's quotedMessage JSON, then removes the message preview.
 * It returns false while the sender's contact is MAYBE.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Message2;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

final class QuoteBuilder implements Task {
    final GroupConversationActivity activity;
    final Message2 message;

    QuoteBuilder(GroupConversationActivity groupConversationActivity, Message2 message2) {
        this.activity = groupConversationActivity;
        this.message = message2;
    }

    @Override
    public final boolean execute() throws TaskException {
        // quotedMessage is replaced with an empty object before the check, so a pending attempt
        // leaves it empty until a later run fills it.
        this.activity.quotedMessage = new JSONObject();
        ContactInfo groupContact = BbmApplication.getGroupRepository().getGroupContact(this.message.senderId);
        if (groupContact.status == TriState.MAYBE) {
            return false;
        }
        try {
            this.activity.quotedMessage.put("source", groupContact.name);
            this.activity.quotedMessage.put("text", this.message.text);
            // The timestamp is stored as a decimal string, e.g. 1500000000 becomes "1500000000".
            this.activity.quotedMessage.put("timestamp", Long.toString(this.message.timestamp));
        } catch (JSONException e) {
            // A JSON failure is only logged; the preview is still removed and the task reports
            // success.
            Logger.error(e, "error generating quote object", new Object[0]);
        }
        this.activity.deleteMessagePreview();
        return true;
    }
}
