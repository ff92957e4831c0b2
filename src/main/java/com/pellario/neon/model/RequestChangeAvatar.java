package com.pellario.neon.model;

/**
 * Change the avatar via a local file path.
 */

public final class RequestChangeAvatar extends BaseRequest {
    RequestChangeAvatar(String file) {
        super("requestChangeAvatar");
        putField("file", file);
    }

    public final RequestChangeAvatar setAutoDelete(boolean autoDelete) {
        // The autoDelete field is absent from the request unless this is called.
        putField("autoDelete", autoDelete);
        return this;
    }
}
