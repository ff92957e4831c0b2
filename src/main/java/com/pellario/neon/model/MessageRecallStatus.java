package com.pellario.neon.model;

/** The outcome of recalling a message (message.recallStatus, messageRecallResult.recallStatus). */
public enum MessageRecallStatus {
    Unspecified,
    Recalled,
    Failed;

    /** The constant named by the core's value; Unspecified for any other value. */
    public static MessageRecallStatus fromString(String value) {
        for (MessageRecallStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return Unspecified;
    }
}
