package com.pellario.neon.ui.state;

/**
 * Where the date-of-birth validation stands (the "dateOfBirthValidationState" global's value).
 */
public enum ViewState {
    UNKNOWN, PENDING, VALIDATED;

    /** The constant named by the core's value, in any letter case; UNKNOWN for any other value. */
    public static ViewState fromValue(String value) {
        for (ViewState state : values()) {
            if (state.name().equalsIgnoreCase(value)) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
