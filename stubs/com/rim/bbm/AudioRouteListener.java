// Stand-in for the native call service's audio route listener (com.rim.bbm.AudioRouteListener).
package com.rim.bbm;

import java.util.ArrayList;

public interface AudioRouteListener {
    void onActiveDeviceChanged(AudioRoute route);

    void onDeviceStateChange(ArrayList<AudioRoute> connectedDevices);
}
