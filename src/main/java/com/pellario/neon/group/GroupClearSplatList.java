/*
 * Builds a groupClearSplatList request carrying a single listUri parameter.
 */
package com.pellario.neon.group;

public final class GroupClearSplatList extends ServiceRequest {
    public GroupClearSplatList(String listUri) {
        super("groupClearSplatList");
        putParam("listUri", listUri);
    }
}
