/*
 * Builds a "channelFavourite" request that pairs one channel URI with its isFavourite flag.
 */
package com.pellario.neon.model;

public final class ChannelFavouriteRequest extends BaseRequest {

    public ChannelFavouriteRequest(String channelUri, boolean isFavourite) {
        super("channelFavourite");
        putField("channelUri", channelUri);
        putField("isFavourite", isFavourite);
    }

}
