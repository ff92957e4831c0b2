/*
 * Accepts sending of the picture identified by id.
 */
package com.pellario.neon.model;

public final class PictureAcceptSend extends BaseRequest {
    public PictureAcceptSend(String id) {
        super("pictureAcceptSend");
        putField("id", id);
    }
}
