/*
 * Enumerates the contexts an ad request can come from, each with a string label.
 */
package com.pellario.neon.ads;

/**
 * Ad Request context
 */
public enum AdSource
{
    Post("Post"),
    Invite("Invite"),
    ChatList("ChatList"),
    InChat("InChat"),
    Unspecified("");

    private final String label;

    AdSource(String context) { this.label = context; }

    @Override
    public final String toString() {
        return label;
    }

    /**
     * Maps a label back to its constant by exact, case-sensitive match; null, empty or unknown
     * strings all yield Unspecified.
     */
    public static AdSource fromValue(String value) {
        if (Post.toString().equals(value)) return Post;
        if (Invite.toString().equals(value)) return Invite;
        if (ChatList.toString().equals(value)) return ChatList;
        if (InChat.toString().equals(value)) return InChat;

        return Unspecified;
    }
}
