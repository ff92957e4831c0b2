/*
 * After a contact is picked, records the sent invite using the name captured by
 * AttachClickListener and the picked values. It then starts an internet conversation with all
 * three flags false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.util.picker.ContactPickCallback;

final class InviteSentCallback
    implements ContactPickCallback
{

    @Override
    public void onContactPicked(String s, long l)
    {
        InviteManager.recordInviteSent(target, s, l);
        outer.activity.startInternetConversation(false, false, false);
    }

    final AttachClickListener outer;
    final String target;

    InviteSentCallback(AttachClickListener attachclicklistener, String target)
    {
        outer = attachclicklistener;
        this.target = target;
    }
}
