package com.pellario.neon.invite;

import android.content.Context;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteType;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Queues email invites once the user's own contact is known.
 */
final class EmailInviteTask implements Task {

    final Context context;
    final String[] recipients;



    EmailInviteTask(Context context, String[] recipients) {
        this.context = context;
        this.recipients = recipients;
    }


    @Override
    public final boolean execute() throws TaskException {
        boolean queuedCallstate = true;
        Contact ownContact = BbmApplication.getModels().bbmdsModel.getCurrentUser();

        // While undecided, or while the PIN that the invite link carries is not known yet, nothing
        // is posted or sent and the task returns false. A NO status still proceeds.
        if (ownContact.exists == TriState.MAYBE || ContactNames.displayName(ownContact).isEmpty()) {
            queuedCallstate = false;
        }
        else {
            // The invite listener and the Email call-state record always go out together.
            BbmApplication.getAdsModel().protocol
                    .addListener(new EmailInviteListener(this.context, this.recipients, ownContact));
            ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.inviteCreate(InviteType.Email));
        }

        return queuedCallstate;
    }
}
