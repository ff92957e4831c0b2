/*
 * Handles the cancel button of the end-chat dialog. It only logs and dismisses the dialog, so the
 * conversation stays open and nothing is sent; EndChatConfirmClickListener is the button that ends
 * the chat.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class EndChatCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final GroupConversationActivity activity;

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        Logger.debug("endchat Dialog LeftButton Clicked", GroupConversationActivity.class);
        dialoginterface.dismiss();
    }

    EndChatCancelClickListener(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
