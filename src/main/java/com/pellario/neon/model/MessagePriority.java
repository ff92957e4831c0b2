package com.pellario.neon.model;

/**
 * See documentation for {@link TextMessage#setPriority(MessagePriority) TextMessage.setPriority()}.
 */
public enum MessagePriority {
    None("None"),
    High("High"),
    /**
     * Wire value is empty, unlike None which sends "None".
     */
    Unspecified("");

    private final String value;

    private MessagePriority(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }

    /** The priority whose wire value (toString) is the given text; Unspecified for any other. */
    public static MessagePriority fromString(String text) {
        for (MessagePriority priority : values()) {
            if (priority.value.equals(text)) {
                return priority;
            }
        }
        return Unspecified;
    }
}
