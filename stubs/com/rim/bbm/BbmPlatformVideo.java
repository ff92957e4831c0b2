// Stand-in for the native call service's video renderer (com.rim.bbm.BbmPlatformVideo), a renderer
// that is not rebuilt; the app only holds its viewports.
package com.rim.bbm;

public final class BbmPlatformVideo {

    private BbmPlatformVideo() {
    }

    /** A video viewport. */
    public static class RenderViewport {
    }
}
