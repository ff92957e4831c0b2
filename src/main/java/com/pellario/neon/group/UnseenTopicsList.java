/*
 * Keeps only topics whose unseenCount is above zero, so zero or negative counts are dropped.
 * GroupRepository.getUnseenTopics builds it over observeConversations.
 */
package com.pellario.neon.group;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class UnseenTopicsList extends FilteredList<ChatItem> {

    private final GroupRepository repository;

    UnseenTopicsList(GroupRepository repository, DataSource<List<ChatItem>> source) {

        super(source);

        this.repository = repository;

    }

    @Override
    protected boolean accept(ChatItem topic) throws TaskException {
        return topic.unseenCount > 0;
    }

}
