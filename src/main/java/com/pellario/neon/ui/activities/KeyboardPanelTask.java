package com.pellario.neon.ui.activities;

import android.widget.EditText;

import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.util.ToastUtils;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupConversationActivity

final class KeyboardPanelTask
    implements Task
{

    final GroupConversationActivity activity;

    public final boolean execute()
        throws TaskException
    {
        ChatItem chatitem = activity.groupInfoListener.get();
        boolean flag;
        // Confirmed chat: try to show the keyboard, then finish. MAYBE: retry later. Any other
        // state: finish without doing anything.
        if(chatitem.exists == com.pellario.neon.util.TriState.YES)
        {
            if(activity.inputPanel != null)
            {
                EditText edittext = activity.messageInput;
                String s = chatitem.draftText;
                boolean flag1;
                // An empty draft passes true to showKeyboard; a non-empty draft passes false.
                if(s.length() == 0)
                {
                    flag1 = true;
                } else
                {
                    flag1 = false;
                }
                // The lower panel switches to the keyboard only when showKeyboard reports true.
                if(ToastUtils.showKeyboard(activity, edittext, flag1) && activity.inputPanel != null)
                    activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
            }
            flag = true;
        } else
        if(chatitem.exists == com.pellario.neon.util.TriState.MAYBE)
        {
            flag = false;
        } else
        {
            flag = true;
        }
        return flag;
    }

    KeyboardPanelTask(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
