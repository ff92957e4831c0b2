/*
 * Maps protection state strings to constants. Every string other than the four protected variants,
 * including null and "Null" itself, gives NULL.
 */
package com.pellario.neon.model;

public enum ProtectionState
{
    NULL("Null"),
    PROTECTED_ENABLED("ProtectedEnabled"),
    PROTECTED_DISABLED("ProtectedDisabled"),
    PROTECTED_PLUS_ENABLED("ProtectedPlusEnabled"),
    PROTECTED_PLUS_DISABLED("ProtectedPlusDisabled");

    private final String value;

    private ProtectionState(String value)
    {
        this.value = value;
    }

    public static ProtectionState fromValue(String value)
    {
        ProtectionState state;
        if ("ProtectedEnabled".equals(value))
            state = PROTECTED_ENABLED;
        else if ("ProtectedDisabled".equals(value))
            state = PROTECTED_DISABLED;
        else if ("ProtectedPlusEnabled".equals(value))
            state = PROTECTED_PLUS_ENABLED;
        else if ("ProtectedPlusDisabled".equals(value))
            state = PROTECTED_PLUS_DISABLED;
        else
            state = NULL;
        return state;
    }

    public final String toString()
    {
        return value;
    }
}
