package com.pellario.neon.ui.adapter;

import com.pellario.neon.event.GroupEventType;
import com.pellario.neon.group.MessageType;

/**
 * Tables from ViewType, MessageType and GroupEventType to case numbers starting at 1; any slot
 * left unset stays 0.
 */
final class ItemTypeLookup {
    static final int[] viewTypeMap;
    static final int[] messageTypeMap;
    static final int[] eventTypeMap;

    static {
        viewTypeMap = new int[ViewType.values().length];
        try {
            // These ViewType values are 1-based ints, so one is subtracted to index from zero;
            // each must lie between 1 and ViewType.values().length.
            viewTypeMap[ViewType.TEXT_INCOMING - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            viewTypeMap[ViewType.TEXT_OUTGOING - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            viewTypeMap[ViewType.DELETED - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            viewTypeMap[ViewType.STICKER_INCOMING - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            viewTypeMap[ViewType.STICKER_OUTGOING - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            viewTypeMap[ViewType.MEMBERSHIP_INCOMING - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            viewTypeMap[ViewType.MEMBERSHIP_OUTGOING - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            viewTypeMap[ViewType.GROUP_UPDATE - 1] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            viewTypeMap[ViewType.UPDATE_INCOMING - 1] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            viewTypeMap[ViewType.UPDATE_OUTGOING - 1] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            viewTypeMap[ViewType.PICTURE_INCOMING - 1] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            viewTypeMap[ViewType.PICTURE_OUTGOING - 1] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            viewTypeMap[ViewType.SYSTEM - 1] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            viewTypeMap[ViewType.LOADING - 1] = 14;
        } catch (NoSuchFieldError e14) {
        }
        // Indexed by ordinal, so the table follows enum declaration order without hard-coded
        // positions.
        messageTypeMap = new int[MessageType.values().length];
        try {
            messageTypeMap[MessageType.Update.ordinal()] = 1;
        } catch (NoSuchFieldError e15) {
        }
        try {
            messageTypeMap[MessageType.Sticker.ordinal()] = 2;
        } catch (NoSuchFieldError e16) {
        }
        try {
            messageTypeMap[MessageType.Photo.ordinal()] = 3;
        } catch (NoSuchFieldError e17) {
        }
        try {
            messageTypeMap[MessageType.Quote.ordinal()] = 4;
        } catch (NoSuchFieldError e18) {
        }
        try {
            messageTypeMap[MessageType.System.ordinal()] = 5;
        } catch (NoSuchFieldError e19) {
        }
        try {
            messageTypeMap[MessageType.Text.ordinal()] = 6;
        } catch (NoSuchFieldError e20) {
        }
        // Sized from values(), so every GroupEventType has a slot; constants not listed below map
        // to 0.
        eventTypeMap = new int[GroupEventType.values().length];
        try {
            eventTypeMap[GroupEventType.MemberJoin.ordinal()] = 1;
        } catch (NoSuchFieldError e21) {
        }
        try {
            eventTypeMap[GroupEventType.MemberLeft.ordinal()] = 2;
        } catch (NoSuchFieldError e22) {
        }
        try {
            eventTypeMap[GroupEventType.CalendarEventChange.ordinal()] = 3;
        } catch (NoSuchFieldError e23) {
        }
        try {
            eventTypeMap[GroupEventType.ListItemChange.ordinal()] = 4;
        } catch (NoSuchFieldError e24) {
        }
        try {
            eventTypeMap[GroupEventType.ListItemCompleted.ordinal()] = 5;
        } catch (NoSuchFieldError e25) {
        }
        try {
            eventTypeMap[GroupEventType.ListItemDeleted.ordinal()] = 6;
        } catch (NoSuchFieldError e26) {
        }
        try {
            eventTypeMap[GroupEventType.PicturePost.ordinal()] = 7;
        } catch (NoSuchFieldError e27) {
        }
        try {
            eventTypeMap[GroupEventType.PictureLike.ordinal()] = 8;
        } catch (NoSuchFieldError e28) {
        }
        try {
            eventTypeMap[GroupEventType.PictureCommentPost.ordinal()] = 9;
        } catch (NoSuchFieldError e29) {
        }
        try {
            eventTypeMap[GroupEventType.PictureCaptionChange.ordinal()] = 10;
        } catch (NoSuchFieldError e30) {
        }
        try {
            eventTypeMap[GroupEventType.ListItemNew.ordinal()] = 11;
        } catch (NoSuchFieldError e31) {
        }
        try {
            eventTypeMap[GroupEventType.ListCommentPost.ordinal()] = 12;
        } catch (NoSuchFieldError e32) {
        }
    }
}
