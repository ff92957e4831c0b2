/*
 * Menu action that, when picked, starts an invite to BBM contacts through InviteManager with the
 * group's code and name, the stored count, the maximum member count and an invite profile.
 */
package com.pellario.neon.ui;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.util.ProfileUtils;

final class BbmContactInviteAction
    implements ActionCallback
{
    final Activity activity;
    final Group invite;
    /**
     * InviteMenus passes its current contact count here, after checking that it is below the
     * maximum member count.
     */
    final int sourceIndex;

    BbmContactInviteAction(Activity activity, Group invite, int sourceIndex)
    {
        this.activity = activity;
        this.invite = invite;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public final void onAction()
    {
        // The maximum is read when the action runs, not when the menu was built.
        InviteManager.startBbmInvite( activity,
                invite.inviteCode,
                invite.name,
                sourceIndex,
                BbmApplication.getGroupRepository().getMaxMembers().getValue(),
                ProfileUtils.getInviteProfile( invite ) );
    }
}
