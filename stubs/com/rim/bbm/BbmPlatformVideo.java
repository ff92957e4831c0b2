// Stand-in for the native call service's video renderer (com.rim.bbm.BbmPlatformVideo), a renderer
// that is not rebuilt; the app only holds its viewports.
package com.rim.bbm;

public final class BbmPlatformVideo {

    private BbmPlatformVideo() {
    }

    /** The renderer of the call's video. There is no video here, so it has no view to give. */
    public static class Renderer {
        public android.opengl.GLSurfaceView createView() {
            return null;
        }
    }

    /** A video viewport. */
    public static class RenderViewport {
        public float left;
        public float top;
        public float width;
        public float height;
        public int zOrder;

        /** Places the viewport in its view, in fractions of the view's size. */
        public void setPositionAndSize(float left, float top, float width, float height, int zOrder) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zOrder = zOrder;
        }
    }
}
