/*
 * Retry task that waits for a partner app session's state and the current user's status to settle.
 * It then either shows the invalid-request dialog or builds a dialog with DialogUtils2 and hands
 * it to the handler in a message. attempt returns false while either value is still MAYBE and true
 * once it has acted.
 */
package com.pellario.neon.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.TriState;

final class PartnerRegistrationTask extends ConditionalTask {
    final OpenInBbmActivity activity;
    final String uri;
    private final Handler handler;
    private final PartnerAppSession session;

    PartnerRegistrationTask(OpenInBbmActivity activity, PartnerAppSession session, Handler handler, String uri) {
        this.activity = activity;
        this.session = session;
        this.handler = handler;
        this.uri = uri;
    }

    @Override
    protected final boolean attempt()
            throws TaskException {
        boolean done = false;
        LoadedData state = this.session.getState();
        // A MAYBE session state leaves done false, so the check is tried again later.
        if (state.exists != TriState.MAYBE) {
            if (state.exists == TriState.NO) {
                this.activity.showInvalidRequestDialog();
                done = true;
            } else {
                // The message is obtained before the user check but is sent only when the user's
                // status has settled and is not NO.
                Message message = this.handler.obtainMessage();
                Contact currentUser = BbmApplication.getAdsModel().getCurrentUser();
                if (currentUser.status == TriState.NO) {
                    this.activity.showInvalidRequestDialog();
                    done = true;
                } else if (currentUser.status != TriState.MAYBE) {
                    // The dialog is built here and delivered through the handler as message.obj;
                    // the registration id is passed as its decimal string, so 12345 becomes
                    // "12345".
                    message.obj = DialogUtils2.create(this.activity, state, Long.toString(BbmApplication.getAdsModel().getCurrentUser().regId), this.uri);
                    this.handler.sendMessage(message);
                    done = true;
                }
            }
        }
        return done;
    }
}
