/*
 * Maps entitlement status strings to constants. Null or unknown strings default to ENTITLED.
 * "NotEntitled" still maps to its deprecated constant but is logged as an error first.
 */
package com.pellario.neon.model;

import com.pellario.neon.Logger;

public enum EntitlementStatus
{
    ENTITLED("Entitled"),
    @Deprecated NOT_ENTITLED("NotEntitled"),
    DISABLED("Disabled");

    private final String value;

    private EntitlementStatus(String value)
    {
        this.value = value;
    }

    public static EntitlementStatus fromValue(String value)
    {
        EntitlementStatus status;
        if ("Entitled".equals(value))
        {
            status = ENTITLED;
        }
        else if ("NotEntitled".equals(value))
        {
            Logger.logError("got NOT_ENTITLED state", new Object[0]);
            status = NOT_ENTITLED;
        }
        else if ("Disabled".equals(value))
        {
            status = DISABLED;
        }
        else
        {
            // The fallback is ENTITLED, so a missing or unrecognised value grants the entitlement
            // rather than denying it.
            status = ENTITLED;
        }
        return status;
    }

    public final String toString()
    {
        return value;
    }
}
