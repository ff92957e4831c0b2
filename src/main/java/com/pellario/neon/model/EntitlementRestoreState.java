/*
 * Maps entitlement restore state strings to constants. fromValue turns null or any unknown string
 * into NOT_ENTITLED, the same as "NotEntitled", so fromValue(x).toString() equals x only for the
 * three known strings.
 */
package com.pellario.neon.model;

public enum EntitlementRestoreState
{
    ENTITLED("Entitled"),
    NOT_ENTITLED("NotEntitled"),
    RESTORING("Restoring");

    private final String value;

    private EntitlementRestoreState(String value)
    {
        this.value = value;
    }

    public static EntitlementRestoreState fromValue(String value)
    {
        EntitlementRestoreState state;
        if ("Entitled".equals(value))
            state = ENTITLED;
        else if ("NotEntitled".equals(value))
            state = NOT_ENTITLED;
        else if ("Restoring".equals(value))
            state = RESTORING;
        else
            state = NOT_ENTITLED;
        return state;
    }

    public final String toString()
    {
        return value;
    }
}
