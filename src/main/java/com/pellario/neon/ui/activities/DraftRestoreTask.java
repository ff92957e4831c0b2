/*
 * Conditional task that restores a saved draft into the message input once the conversation item
 * has loaded. It returns false while the item's status is MAYBE, so it can be tried again, and
 * true otherwise, whether or not a draft was put back.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class DraftRestoreTask extends ConditionalTask {
    final GroupConversationActivity activity;

    DraftRestoreTask(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        ChatItem chatItem = this.activity.groupInfoListener.get();
        if (chatItem.status == TriState.MAYBE) {
            return false;
        }
        String setting;
        if (chatItem.status == TriState.YES) {
            if (BbmApplication.getGroupRepository().hasSetting(chatItem.draftKey)) {
                setting = BbmApplication.getGroupRepository().getSetting(this.activity.conversationUri);
                // A null or empty stored value leaves the input untouched.
                if (!(setting == null || setting.isEmpty())) {
                    // Clearing before appending replaces any text already typed with the draft.
                    this.activity.messageInput.setText("");
                    this.activity.messageInput.append(setting);
                }
            }
        }
        return true;
    }
}
