/*
 * Background task that fills the group-chat action bar header from the conversation. It shows the
 * team-chat or group counter to match the conversation kind and hides the other one. It then sets
 * the participant count and the subject, falling back to a default title. Nothing changes unless
 * the conversation exists.
 */
package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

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
        Conversation conv = BbmApplication.getAdsModel().getConversation(owner.conversationUri);
        // Until the conversation exists in the model, the header keeps its current contents.
        if(conv.exists == TriState.YES)
        {
            // The counter of the other kind is hidden, so exactly one counter is visible
            // afterwards.
            int hiddenCounterId;
            if(conv.isTeamChat)
                hiddenCounterId = R.id.mpc_header_counter;
            else
                hiddenCounterId = R.id.teamchat_header_counter;
            owner.findView(hiddenCounterId).setVisibility(View.GONE);
            View counter;
            if(!conv.isTeamChat)
                counter = owner.findView(R.id.mpc_header_counter);
            else
                counter = owner.findView(R.id.teamchat_header_counter);
            ((TextView) counter).setVisibility(View.VISIBLE);
            int count = conv.participants.size();
            String counterText = "";
            // A group with zero participants shows an empty counter, while a team chat shows "0".
            // For example, three participants gives "3" for either kind.
            if(count > 0 || conv.isTeamChat)
            {
                counterText = String.valueOf(count);
            }
            ((TextView) counter).setText(counterText);
            String title = conv.subject;
            // An empty subject falls back to the generic group header string.
            if(StringUtils.isEmpty(title))
                title = BbmApplication.getInstance().getString(R.string.conversation_mpc_header);
            ((TextView) owner.findView(R.id.mpc_header_title)).setText(title);
            // The custom view is stretched to full width after the texts are set.
            owner.actionBarRef.get().getCustomView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
