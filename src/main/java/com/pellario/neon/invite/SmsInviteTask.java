/*
 * Starts the SMS app with an invite body that carries the user's own PIN, addressed to the given
 * recipients.
 */
package com.pellario.neon.invite;

import android.content.Context;
import android.content.Intent;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class SmsInviteTask implements Task {

    final InviteManager manager;
    final Context context;
    final List recipients;



    SmsInviteTask(InviteManager inviteManager, Context context, List recipients) {
        this.manager = inviteManager;
        this.context = context;
        this.recipients = recipients;
    }


    @Override
    public final boolean execute() throws TaskException {
        boolean queuedCallstate = true;
        String ownPin = BbmApplication.getModels().bbmdsModel.getOwnPin();

        // The body needs the PIN, so an empty one stops the task, which reports false without
        // sending.
        if (ownPin.isEmpty()) {
            queuedCallstate = false;
        }
        else {
            // The resource string is formatted with the PIN as its only argument. When
            // createSmsIntent returns null nothing is started, yet the task still returns true.
            Intent intent = InviteManager.createSmsIntent(this.context,
                    this.recipients, String.format(this.context.getResources().getString(R.string.invite_activity_sms_body), new Object[]{ownPin}));

            if (intent != null) {
                this.context.startActivity(intent);
            }
        }

        return queuedCallstate;
    }
}
