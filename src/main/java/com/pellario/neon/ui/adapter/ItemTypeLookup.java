/*
 * Fills the three tables once, in the static initialiser. Each assignment sits in its own try
 * block catching NoSuchFieldError, so a constant absent at run time leaves only its own slot unset
 * while the following ones are still filled.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.update.UpdateType;
import com.pellario.neon.group.ItemKind;

/**
 * Tables from ViewType, ItemKind and UpdateType to case numbers starting at 1; any slot
 * left unset stays 0.
 */
final class ItemTypeLookup {
    /**
     * Indexed by a ViewType value minus one, so the value 1 lands in slot 0; it holds 1 to 14.
     */
    static final int[] viewTypeMap;
    /**
     * Indexed by ItemKind ordinal; it holds 1 to 6.
     */
    static final int[] messageTypeMap;
    /**
     * Indexed by UpdateType ordinal; it holds 1 to 12.
     */
    static final int[] eventTypeMap;

    static {
        // The length is ViewType.values().length while the index is the constant minus one. Each
        // constant must therefore lie between 1 and that length, or the store throws
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError catch does not handle.
        viewTypeMap = new int[ViewType.values().length];
        try {
            // TEXT_INCOMING maps to 1, TEXT_OUTGOING to 2, and so on in the order written, down to
            // LOADING at 14.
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
        // Sized from ItemKind.values(), so every ItemKind has a slot and any kind not listed keeps
        // 0.
        messageTypeMap = new int[ItemKind.values().length];
        try {
            // Ordinals place each value by the enum's declaration order, not by the order written
            // here: Update maps to 1 wherever it is declared.
            messageTypeMap[ItemKind.Update.ordinal()] = 1;
        } catch (NoSuchFieldError e15) {
        }
        try {
            messageTypeMap[ItemKind.Sticker.ordinal()] = 2;
        } catch (NoSuchFieldError e16) {
        }
        try {
            messageTypeMap[ItemKind.Photo.ordinal()] = 3;
        } catch (NoSuchFieldError e17) {
        }
        try {
            messageTypeMap[ItemKind.Quote.ordinal()] = 4;
        } catch (NoSuchFieldError e18) {
        }
        try {
            messageTypeMap[ItemKind.System.ordinal()] = 5;
        } catch (NoSuchFieldError e19) {
        }
        try {
            messageTypeMap[ItemKind.Text.ordinal()] = 6;
        } catch (NoSuchFieldError e20) {
        }
        // Sized from values(), so every UpdateType has a slot; constants not listed below map
        // to 0.
        eventTypeMap = new int[UpdateType.values().length];
        try {
            // MemberJoin maps to 1 and so on, following the order written, up to ListCommentPost
            // at 12.
            eventTypeMap[UpdateType.MemberJoin.ordinal()] = 1;
        } catch (NoSuchFieldError e21) {
        }
        try {
            eventTypeMap[UpdateType.MemberLeft.ordinal()] = 2;
        } catch (NoSuchFieldError e22) {
        }
        try {
            eventTypeMap[UpdateType.CalendarEventChange.ordinal()] = 3;
        } catch (NoSuchFieldError e23) {
        }
        try {
            eventTypeMap[UpdateType.ListItemChange.ordinal()] = 4;
        } catch (NoSuchFieldError e24) {
        }
        try {
            eventTypeMap[UpdateType.ListItemCompleted.ordinal()] = 5;
        } catch (NoSuchFieldError e25) {
        }
        try {
            eventTypeMap[UpdateType.ListItemDeleted.ordinal()] = 6;
        } catch (NoSuchFieldError e26) {
        }
        try {
            eventTypeMap[UpdateType.PicturePost.ordinal()] = 7;
        } catch (NoSuchFieldError e27) {
        }
        try {
            eventTypeMap[UpdateType.PictureLike.ordinal()] = 8;
        } catch (NoSuchFieldError e28) {
        }
        try {
            eventTypeMap[UpdateType.PictureCommentPost.ordinal()] = 9;
        } catch (NoSuchFieldError e29) {
        }
        try {
            eventTypeMap[UpdateType.PictureCaptionChange.ordinal()] = 10;
        } catch (NoSuchFieldError e30) {
        }
        try {
            eventTypeMap[UpdateType.ListItemNew.ordinal()] = 11;
        } catch (NoSuchFieldError e31) {
        }
        try {
            eventTypeMap[UpdateType.ListCommentPost.ordinal()] = 12;
        } catch (NoSuchFieldError e32) {
        }
    }
}
