/*
 * Builds a groupClearSplatEventUpcoming request carrying an upcoming event uri and a group uri, in
 * that argument order.
 */
package com.pellario.neon.group;

public final class GroupClearSplatEventUpcoming extends ServiceRequest {
    public GroupClearSplatEventUpcoming(String eventUpcomingUri, String groupUri) {
        super("groupClearSplatEventUpcoming");
        putParam("eventUpcomingUri", eventUpcomingUri);
        putParam("groupUri", groupUri);
    }
}
