package com.pellario.neon.update;

/**
 * The kind of a group update message, as the core names it in the update data's "type".
 * Unknown stands for a missing or unrecognised name.
 */
public enum UpdateType {
    MemberJoin,
    MemberLeft,
    CalendarEventNew,
    CalendarEventChange,
    ListItemNew,
    ListItemChange,
    ListItemCompleted,
    ListItemDeleted,
    ListCommentPost,
    PicturePost,
    PictureCaptionChange,
    PictureCommentPost,
    PictureLike,
    Unknown;

    public static UpdateType parse(String name) {
        for (UpdateType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
