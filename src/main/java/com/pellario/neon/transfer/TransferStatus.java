package com.pellario.neon.transfer;

/**
 * Where the file behind a large message stands. Unspecified covers a missing or unknown value.
 */
public enum TransferStatus {
    Unspecified,
    Available,
    Failed;

    /** The constant with this name; any other text, null included, is Unspecified. */
    public static TransferStatus parse(String value) {
        for (TransferStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return Unspecified;
    }
}
