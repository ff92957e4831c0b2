/*
 * Task that opens the soft keyboard in a group conversation once the chat is known. It reads the
 * chat item from groupInfoListener and passes whether the draft is empty to
 * ToastUtils.showKeyboard. If that call succeeds, it switches the input panel's lower panel to the
 * keyboard.
 */
package com.pellario.neon.ui.activities;

import android.widget.EditText;

import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.util.ToastUtils;

final class KeyboardPanelTask
    implements Task
{

    final GroupConversationActivity activity;

    public final boolean execute()
        throws TaskException
    {
        ChatItem chatitem = activity.groupInfoListener.get();
        boolean done;
        // Only a chat whose existence is YES is handled here, and draftText must then be non-null.
        if(chatitem.exists == com.pellario.neon.util.TriState.YES)
        {
            // Without an input panel, the keyboard is skipped but the task still reports done.
            if(activity.inputPanel != null)
            {
                EditText edittext = activity.messageInput;
                String draft = chatitem.draftText;
                boolean emptyDraft;
                if(draft.length() == 0)
                {
                    emptyDraft = true;
                } else
                {
                    emptyDraft = false;
                }
                // inputPanel is checked again because showKeyboard runs between the two checks.
                if(ToastUtils.showKeyboard(activity, edittext, emptyDraft) && activity.inputPanel != null)
                    activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
            }
            done = true;
        } else
        if(chatitem.exists == com.pellario.neon.util.TriState.MAYBE)
        {
            done = false;
        } else
        {
            done = true;
        }
        return done;
    }

    KeyboardPanelTask(GroupConversationActivity groupconversationactivity)
    {
        super();
        activity = groupconversationactivity;
    }
}
