package com.pellario.neon.search;

/**
 * Which part of a conversation a search hit matched.
 */
public enum SearchMatchType {
    Message,
    GroupMessage,
    DisplayName,
    Subject,
    GroupConversationName,
    GroupName
}
