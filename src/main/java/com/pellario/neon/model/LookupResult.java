/*
 * Maps lookup result strings to constants. Null or any unknown string is treated as
 * TEMPORARY_FAILURE, the same as "TemporaryFailure" itself.
 */
package com.pellario.neon.model;

public enum LookupResult
{
    NOT_FOUND("NotFound"),
    SUCCESS("Success"),
    TEMPORARY_FAILURE("TemporaryFailure");

    private final String label;

    private LookupResult(String label)
    {
        this.label = label;
    }

    public static LookupResult fromValue(String value)
    {
        LookupResult result;
        if ("NotFound".equals(value))
            result = NOT_FOUND;
        else if ("Success".equals(value))
            result = SUCCESS;
        else if ("TemporaryFailure".equals(value))
            result = TEMPORARY_FAILURE;
        else
            result = TEMPORARY_FAILURE;
        return result;
    }

    public final String toString()
    {
        return label;
    }
}
