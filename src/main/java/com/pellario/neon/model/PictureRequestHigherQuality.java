/*
 * Asks for a higher-quality version of the picture with this id.
 */
package com.pellario.neon.model;

public final class PictureRequestHigherQuality extends BaseRequest {
    PictureRequestHigherQuality(String id) {
        super("pictureRequestHigherQuality");
        putField("id", id);
    }
}
