/*
 * Builds a groupClearSplat request that starts with no parameters; each with method adds one
 * category flag set to true and returns this same instance, so calls can be chained.
 */
package com.pellario.neon.group;

public final class GroupClearSplat extends ServiceRequest {
    public GroupClearSplat() {
        super("groupClearSplat");
    }

    /**
     * A category whose with method is never called is simply absent from the request; no method
     * here sets a flag to false.
     */
    public final GroupClearSplat withChats() {
        putParam("chats", true);
        return this;
    }

    public final GroupClearSplat withPictures() {
        putParam("pictures", true);
        return this;
    }

    public final GroupClearSplat withLists() {
        putParam("lists", true);
        return this;
    }

    public final GroupClearSplat withEvents() {
        putParam("events", true);
        return this;
    }

    @Deprecated
    public final GroupClearSplat withMembers() {
        putParam("members", true);
        return this;
    }

    public final GroupClearSplat withInvites() {
        putParam("invites", true);
        return this;
    }
}
