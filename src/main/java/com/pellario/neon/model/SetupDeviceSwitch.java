/*
 * Starts a device switch, carrying the given migration message.
 */
package com.pellario.neon.model;

public final class SetupDeviceSwitch extends BaseRequest {
    public SetupDeviceSwitch(String migrationMessage) {
        super("setupDeviceSwitch");
        putField("migrationMessage", migrationMessage);
    }
}
