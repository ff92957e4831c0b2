/*
 * Builds a groupClearSplatPicture request carrying one pictureUri parameter.
 */
package com.pellario.neon.group;

public final class GroupClearSplatPicture extends ServiceRequest {
    public GroupClearSplatPicture(String pictureUri) {
        super("groupClearSplatPicture");
        putParam("pictureUri", pictureUri);
    }
}
