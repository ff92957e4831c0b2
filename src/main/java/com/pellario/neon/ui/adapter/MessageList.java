package com.pellario.neon.ui.adapter;

import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.EntityList;

/**
 * The messages of one conversation, keyed by the conversation id and the message id.
 */
final class MessageList extends EntityList<Message2> {
    final MessageListAdapter2 owner;

    MessageList(MessageListAdapter2 owner, EntityCache<Message2> cache) {
        super(cache);
        this.owner = owner;
    }

    @Override
    public final String formatKey(long id) {
        return BbmdsModel.buildKey(owner.conversationId, id);
    }
}
