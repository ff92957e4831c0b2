package com.pellario.neon.util;

/** How store images are to be fetched: how soon they are wanted. Built by image.ImageRequestBuilder. */
public final class ImageRequest {
    public final RequestPriority priority;

    public ImageRequest(RequestPriority priority) {
        this.priority = priority;
    }
}
