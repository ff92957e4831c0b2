// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.core;

public final class CoreFactory {
    private CoreFactory() {
    }

    public static GPrimitive createPrimitive(int type) {
        return new GPrimitive(type, null);
    }

    public static GPrimitive createPrimitive(String value) {
        return new GPrimitive(GPrimitive.TYPE_STRING, value);
    }
}
