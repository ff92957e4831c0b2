/*
 * Lists Channel and Post plus Unspecified. ChannelClearNotificationsRequest stores the toString
 * label as its "type" field.
 */
package com.pellario.neon.model;

public enum NotificationClearType {

    Channel("Channel"),

    Post("Post"),

    Unspecified("");

    private final String label;

    private NotificationClearType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
