/*
 * Menu action built by InviteMenus that, when picked, asks InviteManager to start a barcode scan
 * for the group's invite code from the stored activity.
 */
package com.pellario.neon.ui;

import android.app.Activity;

import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;

final class BarcodeInviteAction
    implements ActionCallback
{
    final Activity activity;
    final Group invite;

    BarcodeInviteAction(Activity activity, Group invite)
    {
        this.activity = activity;
        this.invite = invite;
    }

    @Override
    public final void onAction()
    {
        InviteManager.startBarcodeScan( activity, 10022, invite.inviteCode );
    }
}
