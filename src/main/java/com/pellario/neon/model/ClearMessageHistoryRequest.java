/*
 * Builds a "clearMessageHistory" request with no required fields. withConversationUris adds a list
 * of conversation URIs.
 */
package com.pellario.neon.model;

import java.util.List;

public final class ClearMessageHistoryRequest extends BaseRequest {

    public ClearMessageHistoryRequest() {
        super("clearMessageHistory");
    }

    public final ClearMessageHistoryRequest withConversationUris(List<String> conversationUris) {
        putField("conversationUris", conversationUris);
        return this;
    }

}
