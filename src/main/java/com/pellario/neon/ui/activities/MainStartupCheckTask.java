/*
 * Picks which section the main screen opens on once conversation and group data are available. It
 * runs as a retried ConditionalTask, and only when it returns true are the startup checks marked
 * done.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

final class MainStartupCheckTask extends ConditionalTask {

    final MainActivity activity;

    MainStartupCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Returns false while the data that picks the start view is still pending; otherwise sets
     * the start view and returns true.
     */
    @Override
    protected final boolean attempt() throws TaskException {
        // 0 and 2 select the start view, -1 means the data is still pending
        int target = 2;
        boolean targetSet = false;

        TaskResult<Conversation> conversationResult = BbmApplication.getAdsModel().queryConversations();
        TaskResult<ChatItem> chatItemResult = BbmApplication.getGroupRepository().observeConversations();

        // For example, 5 conversations give 0, none give 2, and a pending query gives -1.
        int conversationTarget;
        if (!conversationResult.isPending()) {
            boolean liveChats = ((List) BbmApplication.getAdsModel().queryConversations().get()).size() != 0;
            if (liveChats) {
                conversationTarget = 0;
            } else {
                conversationTarget = 2;
            }
        } else {
            conversationTarget = -1;
        }

        // Groups are consulted only when there are no conversations and chat items have loaded.
        // For example, with no conversations and 3 groups the target becomes 0; with no
        // conversations and no groups it stays 2.
        if (conversationTarget != 0 && !chatItemResult.isPending()) {
            TaskResult groupsResult = BbmApplication.getGroupRepository().observeGroups();
            // Pending groups force -1 even when the conversation answer was final, so the attempt
            // waits.
            if (groupsResult.isPending()) {
                target = -1;
            } else {
                boolean groups = ((List) groupsResult.get()).size() != 0;
                if (groups) {
                    target = 0;
                }
            }
        } else {
            target = conversationTarget;
        }

        // markStartupChecksDone runs before showSection, and neither runs on -1.
        if (target != -1) {
            MainActivity.markStartupChecksDone(activity);
            activity.showSection(target);
            targetSet = true;
        }

        return targetSet;
    }
}
