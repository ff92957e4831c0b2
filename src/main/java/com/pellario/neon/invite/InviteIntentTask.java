package com.pellario.neon.invite;

import android.content.Intent;

import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

/**
 * Hands an invite screen's result (its PINs and message) to the InviteManager, which sends the
 * invites.
 */
public final class InviteIntentTask implements Task {
    final InviteManager inviteManager;
    final Intent intent;

    public InviteIntentTask(InviteManager inviteManager, Intent intent) {
        this.inviteManager = inviteManager;
        this.intent = intent;
    }

    @Override
    public final boolean execute() throws TaskException {
        inviteManager.onInviteResult(intent, null);
        return true;
    }
}
