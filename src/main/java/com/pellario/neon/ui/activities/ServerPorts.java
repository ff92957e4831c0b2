/*
 * Serializable holder for a Properties object that reads three port numbers by key: port,
 * groupPort and adsPort, defaulting to 2206, 2207 and 2208.
 */
package com.pellario.neon.ui.activities;

import java.io.Serializable;
import java.util.Properties;

// Each getter falls back to its default port when the property is missing or not a number.
public final class ServerPorts implements Serializable {
    /**
     * Must be set before any getter is called; each getter dereferences it without a null check.
     */
    public Properties properties;

    public final int getPort() {
        String readProperty = this.properties.getProperty("port");
        int port = 2206;
        if (readProperty != null) {
            try {
                // A value such as "80a" throws NumberFormatException, which is swallowed so 2206
                // is returned; no range check is made, so "-1" is returned as -1.
                port = Integer.parseInt(readProperty);
            } catch (NumberFormatException e) {
            }
        }
        return port;
    }

    public final int getGroupPort() {
        String readProperty = this.properties.getProperty("groupPort");
        int port = 2207;
        if (readProperty != null) {
            try {
                port = Integer.parseInt(readProperty);
            } catch (NumberFormatException e) {
            }
        }
        return port;
    }

    public final int getAdsPort() {
        String readProperty = this.properties.getProperty("adsPort");
        int port = 2208;
        if (readProperty != null) {
            try {
                port = Integer.parseInt(readProperty);
            } catch (NumberFormatException e) {
            }
        }
        return port;
    }
}
