/*
 * Builds a "deviceProperties" event; setAdvertisingId adds the advertising id and returns this for
 * chaining.
 */
package com.pellario.neon.ads;

public final class DevicePropertiesEvent extends Event {

    DevicePropertiesEvent() {
        super("deviceProperties");
    }

    public DevicePropertiesEvent setAdvertisingId(String adId) {
        this.put("androidAdvertisingId", adId);
        return this;
    }
}
