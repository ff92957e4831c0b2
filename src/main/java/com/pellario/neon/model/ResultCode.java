/*
 * Converts between result labels and constants. toString returns each constant's label, and
 * fromLabel does the reverse by exact, case-sensitive comparison.
 */
package com.pellario.neon.model;

public enum ResultCode {

    SUCCESS("Success"),

    INVALID("Invalid"),

    USED("Used"),

    RESERVED("Reserved"),

    REFUSED("Refused"),

    TEMPORARY_FAILURE("TemporaryFailure");

    private final String label;

    private ResultCode(String label) {
        this.label = label;
    }

    /**
     * Any label not matched above, including null and "success" in lower case, falls through to
     * TEMPORARY_FAILURE, as "TemporaryFailure" itself does.
     */
    public static ResultCode fromLabel(String label) {
        if ("Success".equals(label)) {
            return SUCCESS;
        } else if ("Invalid".equals(label)) {
            return INVALID;
        } else if ("Used".equals(label)) {
            return USED;
        } else if ("Reserved".equals(label)) {
            return RESERVED;
        } else if ("Refused".equals(label)) {
            return REFUSED;
        } else {
            return TEMPORARY_FAILURE;
        }
    }

    @Override
    public final String toString() {
        return label;
    }

}
