// Stand-in for the native call service's audio routes (com.rim.bbm.AudioRoute).
package com.rim.bbm;

public enum AudioRoute {
    DEFAULT,
    SPEAKER,
    HEADSET,
    BTSCO
}
