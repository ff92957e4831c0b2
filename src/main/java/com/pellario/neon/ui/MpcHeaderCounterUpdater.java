package com.pellario.neon.ui;

import android.view.View;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

/**
 * Shows the participant count and subject. It does nothing until the conversation exists.
 */
final class MpcHeaderCounterUpdater extends BackgroundTask2
{
    final MpcHeaderSubtitle owner;

    MpcHeaderCounterUpdater(MpcHeaderSubtitle owner)
    {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        int id = R.id.teamchat_header_counter;
        Conversation conv = BbmApplication.getAdsModel().getConversation(owner.conversationUri);
        if(conv.exists == TriState.YES)
        {
            // Team chats show the teamchat counter and hide the mpc one; other group chats do the
            // reverse.
            int mpc_counter;
            if(conv.isTeamChat)
                mpc_counter = R.id.mpc_header_counter;
            else
                mpc_counter = R.id.teamchat_header_counter;
            owner.findView(mpc_counter).setVisibility(View.GONE);
            View counter;
            if(!conv.isTeamChat)
                counter = owner.findView(R.id.mpc_header_counter);
            else
                counter = owner.findView(id);
            ((TextView) counter).setVisibility(View.VISIBLE);
            int count = conv.participants.size();
            String counter_string = "";
            // A zero count shows as empty text, except in team chats, which show "0".
            if(count > 0 || conv.isTeamChat)
            {
                counter_string = String.valueOf(count);
            }
            ((TextView) counter).setText(counter_string);
            String title = conv.subject;
            // An empty subject falls back to the default group header title.
            if(StringUtils.isEmpty(title))
                title = BbmApplication.getInstance().getString(R.string.conversation_mpc_header);
            ((TextView) owner.findView(R.id.mpc_header_title)).setText(title);
            // -1 is MATCH_PARENT, so the header spans the action bar width.
            owner.actionBarRef.get().getCustomView().getLayoutParams().width = -1;
        }
    }
}
