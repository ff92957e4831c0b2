package com.pellario.neon;

/**
 * Error state of the platform identity service.
 */
public enum BbidError {
    NoError(0),
    Unknown(-1);

    private final int code;

    BbidError(final int code) {
        this.code = code;
    }

    /**
     * Any code other than 0 is an error.
     */
    public static BbidError fromCode(final int code) {
        return code == NoError.code ? NoError : Unknown;
    }
}
