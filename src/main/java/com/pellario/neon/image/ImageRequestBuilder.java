package com.pellario.neon.image;

import com.pellario.neon.util.ImageRequest;
import com.pellario.neon.util.RequestPriority;

import javax.inject.Inject;

/** Builds the ImageRequest that store requests fetch their images with. */
public class ImageRequestBuilder {
    public RequestPriority priority;

    @Inject
    public ImageRequestBuilder() {
    }

    public ImageRequestBuilder copy() {
        ImageRequestBuilder builder = new ImageRequestBuilder();
        builder.priority = priority;
        return builder;
    }

    /** Sets what is not set yet to the defaults (medium priority). */
    public ImageRequestBuilder withDefaults() {
        if (priority == null) {
            priority = RequestPriority.MEDIUM;
        }
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(priority != null ? priority : RequestPriority.MEDIUM);
    }
}
