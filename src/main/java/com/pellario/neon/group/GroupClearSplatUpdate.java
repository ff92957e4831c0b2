/*
 * Builds a groupClearSplatUpdate request that carries only its name and no parameters.
 */
package com.pellario.neon.group;

public final class GroupClearSplatUpdate extends ServiceRequest {
    public GroupClearSplatUpdate() {
        super("groupClearSplatUpdate");
    }
}
