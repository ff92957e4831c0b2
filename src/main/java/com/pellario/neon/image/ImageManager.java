package com.pellario.neon.image;

import javax.inject.Inject;

/** The image request builder the app hands to screens by injection. */
public class ImageManager extends ImageRequestBuilder {
    @Inject
    public ImageManager() {
    }
}
