/*
 * Filters the repository's conversations down to the topics of one group, matching the group uri
 * without regard to case. The pending state is read from observeConversations, the same source
 * that GroupRepository.getGroupTopics passes in.
 */
package com.pellario.neon.group;

import android.text.TextUtils;

import com.pellario.neon.chatformat.FilteredListLoader;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class GroupTopicsList extends FilteredListLoader<ChatItem> {

    private final GroupRepository repository;
    private final String groupUri;

    GroupTopicsList(
            GroupRepository repository,
            DataSource<List<ChatItem>> source,
            String groupUri) {

        super(source);

        this.repository = repository;
        this.groupUri = groupUri;

    }

    @Override
    protected boolean accept(ChatItem topic) throws TaskException {
        if (TextUtils.isEmpty(this.groupUri)) {
            // No group given: every topic passes.
            return true;
        }
        else {
            // Every topic needs a non-null groupUri. For example, a topic with "ABC" passes for a
            // groupUri of "abc".
            return topic.groupUri.equalsIgnoreCase(groupUri);
        }
    }

    @Override
    public boolean isPending() throws TaskException {
        return this.repository.observeConversations().isPending();
    }

}
