/*
 * Filters participants by conversation uri. With no uri set, every participant matches; once one
 * is set, only participants whose conversationUri is exactly equal to it match.
 */
package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks the participants of one conversation (a channel chat is a conversation too), or all. */
public final class ParticipantQuery implements QueryFilter<Participant> {

    private Optional<String> conversationUri = Optional.absent();

    public void setUri(String uri) {
        conversationUri = Optional.of(uri);
    }

    /**
     * Returns this so that calls can be chained; a later call replaces the uri.
     */
    public ParticipantQuery forConversation(String uri) {
        setUri(uri);
        return this;
    }

    /**
     * A channel's uri is used as a conversation uri, so this sets the same filter as
     * forConversation.
     */
    public ParticipantQuery forChannel(String channelUri) {
        return forConversation(channelUri);
    }

    @Override
    public boolean matches(Participant participant) {
        return !conversationUri.isPresent() || conversationUri.get().equals(participant.conversationUri);
    }
}
