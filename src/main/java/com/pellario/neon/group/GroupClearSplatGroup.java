/*
 * Builds a groupClearSplatGroup request from a group uri and a splat category sent as the label
 * from GroupSplatType.toString.
 */
package com.pellario.neon.group;

public final class GroupClearSplatGroup extends ServiceRequest {
    GroupClearSplatGroup(String type, GroupSplatType splatType) {
        super("groupClearSplatGroup");
        // The argument named type is sent as groupUri, and a null splatType throws
        // NullPointerException on the next line.
        putParam("groupUri", type);
        putParam("splat", splatType.toString());
    }
}
