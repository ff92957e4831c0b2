package com.pellario.neon.search;

/**
 * One hit of an in-app search as the search provider reports it: the kind of match ("Message",
 * "DisplayName", "Subject", "GroupMessage", "GroupConversationName" or "GroupName"), the
 * conversation it is in, the message that matched, its rank and the text that matched.
 */
public final class SearchHit {
    public String type = "";
    public String conversationUri = "";
    public String messageId = "";
    public int rank;
    public String matchText = "";
}
