/*
 * Conditional task that setSelectedGroup starts for the group it stores in selectedGroup. Once
 * that group's conversation has loaded, it sends a GroupClearSplatConversation if the conversation
 * has a splat, and it reports success.
 */
package com.pellario.neon.group;

import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class GroupTopicSyncer extends ConditionalTask {

    private final SettingsHolder holder;
    /**
     * Package-visible so that GroupRepository.setSelectedGroup can set it before each start.
     */
    String selectedGroup;

    GroupTopicSyncer(SettingsHolder holder) {

        this.holder = holder;
    }

    @Override
    protected boolean attempt() throws TaskException {

        boolean syncNecessary = false;

        ChatItem topic = this.holder.repository.getConversation(this.selectedGroup);

        // Only a loaded conversation (YES) counts. For MAYBE or NO, nothing is sent and the result
        // is false.
        if (topic.state == TriState.YES) {
            if (topic.hasSplat) {
                this.holder.repository.send(new GroupClearSplatConversation(this.selectedGroup));
            }
            syncNecessary = true;
        }

        return syncNecessary;

    }

}
