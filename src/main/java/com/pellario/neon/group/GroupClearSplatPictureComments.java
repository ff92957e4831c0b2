/*
 * Builds a groupClearSplatPictureComments request for one picture, sent as pictureUri.
 */
package com.pellario.neon.group;

public final class GroupClearSplatPictureComments extends ServiceRequest {
    public GroupClearSplatPictureComments(String pictureUri) {
        super("groupClearSplatPictureComments");
        putParam("pictureUri", pictureUri);
    }
}
