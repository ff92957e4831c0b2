/*
 * Accepts a higher-quality version of the picture with this id.
 */
package com.pellario.neon.model;

public final class PictureAcceptHigherQuality extends BaseRequest {
    PictureAcceptHigherQuality(String id) {
        super("pictureAcceptHigherQuality");
        putField("id", id);
    }
}
