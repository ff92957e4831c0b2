/*
 * Builds three int tables, one per enum, that map each constant's ordinal to a small case number
 * starting at 1, so code can switch on those numbers instead of on the enum values. All three
 * tables are filled once, in the static initializer, when the class is first used, and are then
 * only read. A slot that is never assigned keeps Java's default 0, which matches none of the case
 * numbers.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.content.ContentState;
import com.pellario.neon.model.ChangeKind;
import com.pellario.neon.ui.adapter.MessageViewType;

// Ordinal lookup tables used when switching over these enums.
final class ConversationActivitySwitchMaps {
  /**
   * Sized from MessageViewType.values() when the class loads, so it has one slot per constant; for
   * example ITEM_VIEW_TYPE[ITEM_VIEW_TYPE_EXPIRED.ordinal()] holds 2, and any constant not listed
   * below reads 0.
   */
  static final int[] ITEM_VIEW_TYPE = new int[MessageViewType.values().length];
  /**
   * Declared final without an initializer, so the static block must assign it exactly once; the
   * same holds for CONTACT_CHANGE_TYPE.
   */
  static final int[] CONTENT_STATE;
  static final int[] CONTACT_CHANGE_TYPE;

  static {
    // Each assignment sits in its own try, so a constant missing from the enum at run time throws
    // NoSuchFieldError for that entry only; the error is swallowed, the slot stays 0, and the
    // other entries and the rest of class initialization still go ahead.
    try {
      // Case numbers follow the order of these statements, not the ordinals: the first constant
      // listed gets 1 whatever its position in MessageViewType.
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_EXPIRED.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_SCREENCAP_DETECTED.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_CALL_EVENT.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_INVITE_REQUEST.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_REINVITE_REQUEST.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_KEY_EXCHANGE.ordinal()] = 8;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_OTHER.ordinal()] = 9;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE.ordinal()] = 10;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_DATA_DELETED.ordinal()] = 11;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING.ordinal()] = 12;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING.ordinal()] = 13;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING.ordinal()] = 14;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_PICTURE_INCOMING.ordinal()] = 15;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_PICTURE_OUTGOING.ordinal()] = 16;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING.ordinal()] = 17;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING.ordinal()] = 18;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING.ordinal()] = 19;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING.ordinal()] = 20;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_INCOMING.ordinal()] = 21;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_OUTGOING.ordinal()] = 22;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING.ordinal()] = 23;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING.ordinal()] = 24;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING.ordinal()] = 25;
    } catch (NoSuchFieldError ignored) {}
    try {
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_OUTGOING.ordinal()] = 26;
    } catch (NoSuchFieldError ignored) {}
    try {
      // Numbers 1 to 27 are each used once in this table, so a looked-up number identifies exactly
      // one view type; a new constant needs its own try block with the next free number.
      ITEM_VIEW_TYPE[MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING.ordinal()] = 27;
    } catch (NoSuchFieldError ignored) {}
    // Filled after ITEM_VIEW_TYPE in the same block, and its numbers start again at 1, so the same
    // number means different things in different tables.
    CONTENT_STATE = new int[ContentState.values().length];
    try {
      CONTENT_STATE[ContentState.Pending.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTENT_STATE[ContentState.Failed.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTENT_STATE[ContentState.Available.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    // The six change kinds map to 1 through 6; for instance
    // CONTACT_CHANGE_TYPE[ChangeKind.Avatar.ordinal()] is 3.
    CONTACT_CHANGE_TYPE = new int[ChangeKind.values().length];
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.PersonalMessage.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.NowPlayingMessage.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.Avatar.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.SharedPhoto.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.NewContact.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {}
    try {
      CONTACT_CHANGE_TYPE[ChangeKind.DisplayName.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {}
  }
}
