package com.pellario.neon.util;

import org.json.JSONObject;

import java.util.List;

/**
 * The images of a channel post.
 */
public final class PostUtils {

    private PostUtils() {
    }

    /** The first image of the post; null when it has none. */
    public static ImageInfo getImageInfo(List<JSONObject> images, String channelUri, String postUri) {
        if (images == null || images.isEmpty() || images.get(0) == null) {
            return null;
        }
        return new ImageInfo(images.get(0), channelUri, postUri);
    }

    public static ImageInfo getImage(List<JSONObject> images, String channelUri, String postUri) {
        return getImageInfo(images, channelUri, postUri);
    }

    public static ImageInfo createImageInfo(List<JSONObject> images, String channelUri, String postUri) {
        return getImageInfo(images, channelUri, postUri);
    }

    /** The address of the post's first image; empty when it has none. */
    public static String getImageUrl(List<JSONObject> images) {
        if (images == null || images.isEmpty() || images.get(0) == null) {
            return "";
        }
        return images.get(0).optString("url");
    }
}
