// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves at this API.
// The renderer is not rebuilt: these types only carry what the app builds and never decode media.
package com.google.android.exoplayer.upstream;

import android.content.Context;

/** Opens nothing: no media is read, over the network or otherwise. */
public final class DefaultUriDataSource implements UriDataSource {
    private final String userAgent;

    public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, String userAgent) {
        this.userAgent = userAgent;
    }
}
