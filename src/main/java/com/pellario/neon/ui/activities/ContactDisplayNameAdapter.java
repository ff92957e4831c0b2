/*
 * Gives TextFilteredList the text to match for each item of the given DataSource: the display name
 * of a ContactEntry.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.reactive.DataSource;

final class ContactDisplayNameAdapter extends TextFilteredList {
  final StartGroupChatActivity activity;

  ContactDisplayNameAdapter(final StartGroupChatActivity activity, final DataSource source) {
    super(source);
    this.activity = activity;
  }

  @Override
  public final String textOf(final Object item) {
    // Every item in the source must be a ContactEntry, or the cast throws ClassCastException.
    return ((ContactEntry)item).getDisplayName();
  }
}
