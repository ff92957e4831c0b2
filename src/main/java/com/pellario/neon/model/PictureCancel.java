/*
 * Cancels the picture transfer identified by id.
 */
package com.pellario.neon.model;

public final class PictureCancel extends BaseRequest {
    PictureCancel(String id) {
        super("pictureCancel");
        putField("id", id);
    }
}
