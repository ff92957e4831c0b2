package com.pellario.neon.model;

public final class MuteConversation extends BaseRequest {
    public MuteConversation(String conversationUri) {
        super("muteConversation");
        putField("conversationUri", conversationUri);
    }

    /**
     * @param expiryTime The time at which the conversation should be unmuted.
     */
    public final MuteConversation setExpiryTime(long expiryTime) {
        // Kept as a long, not made decimal text like ids; omitted unless called.
        putField("expiryTime", expiryTime);
        return this;
    }
}
