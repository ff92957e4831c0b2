/*
 * Shares a photo, sending its description, MD5 hash and path as text fields.
 */
package com.pellario.neon.model;

public final class SharePhoto extends BaseRequest {
    public SharePhoto(String description, String md5Hash, String path) {
        super("sharePhoto");
        putField("description", description);
        putField("md5Hash", md5Hash);
        putField("path", path);
    }
}
