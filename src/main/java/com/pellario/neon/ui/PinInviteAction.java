/*
 * Menu action that, when picked, starts a PIN invite for the group through InviteManager, passing
 * its invite code, its name and an invite profile derived from the group.
 */
package com.pellario.neon.ui;

import android.app.Activity;

import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ProfileUtils;

final class PinInviteAction
    implements ActionCallback
{
    final Activity activity;
    final Group invite;

    PinInviteAction(Activity activity, Group invite)
    {
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final void onAction()
    {
        InviteManager.startPinInvite( activity, invite.inviteCode, invite.name, ProfileUtils.getInviteProfile( invite ) );
    }
}
