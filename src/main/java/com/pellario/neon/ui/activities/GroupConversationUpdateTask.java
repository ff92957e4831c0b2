/*
 * Refreshes the group conversation screen from a background task. In select mode it completes
 * loading and hides the buttons for delete mode. It then hides and re-shows the typing indicator,
 * and sets the invite icon and label according to whether invites are allowed.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.EmoticonInputPanel;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class GroupConversationUpdateTask extends BackgroundTask2
{

    final GroupConversationActivity activity;

    protected final void execute()
        throws TaskException
    {
        // Both selectMode and inviteAllowedListener are read through get(), so each run uses their
        // values at the moment it runs.
        boolean inSelectMode = activity.toolbar.selectMode.get().booleanValue();
        if(inSelectMode)
        {
            activity.onLoadComplete();
            activity.hideButtonsForDeleteMode();
        }
        activity.hideTypingIndicator();
        activity.showTypingIndicator();
        EmoticonInputPanel inputPanel = activity.inputPanel;
        boolean inviteAllowed = activity.inviteAllowedListener.get().booleanValue();
        // Icon and label follow the same value: both are VISIBLE when invites are allowed and both
        // are GONE otherwise.
        inputPanel.inviteIcon.setVisibility(inviteAllowed ? View.VISIBLE : View.GONE);
        inputPanel.inviteLabel.setVisibility(!inviteAllowed ? View.GONE : View.VISIBLE);
    }

    GroupConversationUpdateTask(GroupConversationActivity groupconversationactivity)
    {
        super((byte)0);
        activity = groupconversationactivity;
    }
}
