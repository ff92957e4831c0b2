/*
 * Task that fills the conference_message TextView with a preview of the activity's message, looked
 * up by the activity's conversation URI and message id.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Message2;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.util.TriState;

final class ConferenceMessageTextUpdater implements Task {
    final ConferenceMessageStatusActivity activity;

    ConferenceMessageTextUpdater(ConferenceMessageStatusActivity conferenceMessageStatusActivity) {
        this.activity = conferenceMessageStatusActivity;
    }

    @Override
    public final boolean execute() throws TaskException {
        boolean success = true;
        Message2 message = BbmApplication.getAdsModel().getMessage(this.activity.conversationUri, this.activity.messageId);
        // MAYBE makes execute return false. YES sets the preview text. Any other state returns
        // true and leaves the text unchanged.
        if (message.exists == TriState.MAYBE) {
            success = false;
        } else if (message.exists == TriState.YES) {
            ((TextView) this.activity.findViewById(R.id.conference_message)).setText(ContactNames.getMessagePreview(this.activity, BbmApplication.getAdsModel(), message));
        }
        return success;
    }
}
