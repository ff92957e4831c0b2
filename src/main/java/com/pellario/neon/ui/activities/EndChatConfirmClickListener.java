/*
 * Handles the confirm button of the end-chat dialog. It sends an end-chat request for the
 * activity's conversationUri through the group repository, cast to GroupService, then dismisses
 * the dialog and closes the conversation screen.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class EndChatConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final GroupConversationActivity activity;

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        Logger.debug("endchat Dialog RightButton Clicked", GroupConversationActivity.class);
        GroupService groupservice = (GroupService)BbmApplication.getGroupRepository();
        // The request is built and sent before finish(), while the activity and its
        // conversationUri are still at hand.
        groupservice.send(GroupDefaults.endChat(activity.conversationUri));
        dialoginterface.dismiss();
        activity.finish();
    }

    EndChatConfirmClickListener(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
