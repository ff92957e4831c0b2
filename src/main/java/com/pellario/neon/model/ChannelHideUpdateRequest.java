/*
 * Builds a "channelHideUpdate" request pairing a channel URI with a flag, created via
 * RequestFactory.channelHideUpdate.
 */
package com.pellario.neon.model;

public final class ChannelHideUpdateRequest extends BaseRequest {

    ChannelHideUpdateRequest(String channelUri, boolean hideUpdate) {
        super("channelHideUpdate");
        putField("channelUri", channelUri);
        putField("hideUpdate", hideUpdate);
    }

}
