package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks messages: those of one conversation and of one type, where each is set. */
public final class MessageQuery implements QueryFilter<Message2> {

    public Optional<String> conversationId = Optional.absent();
    public Optional<MessageType2> type = Optional.absent();

    @Override
    public boolean matches(Message2 message) {
        return (!conversationId.isPresent() || conversationId.get().equals(message.conv))
                && (!type.isPresent() || type.get() == message.type);
    }
}
