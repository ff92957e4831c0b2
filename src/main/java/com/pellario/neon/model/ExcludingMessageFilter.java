/*
 * Filters a data source of conversations down to those for which PrivateChatManager reports no
 * chat state. Every item is cast to Conversation.
 */
package com.pellario.neon.model;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.chatformat.FilteredList;

final class ExcludingMessageFilter extends FilteredList {
    final BbmdsModel owner;

    ExcludingMessageFilter(BbmdsModel owner, DataSource source) {
        super(source);
        this.owner = owner;
    }

    @Override
    protected final boolean accept(Object item) throws TaskException {
        return !PrivateChatManager.hasChatState((Conversation) item);
    }
}
