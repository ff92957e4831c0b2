/*
 * Builds a groupClearSplatListItem request: the first argument is sent as itemId and the second as
 * listUri.
 */
package com.pellario.neon.group;

public final class GroupClearSplatListItem extends ServiceRequest {
    public GroupClearSplatListItem(String first, String second) {
        super("groupClearSplatListItem");
        putParam("itemId", first);
        putParam("listUri", second);
    }
}
