/*
 * Keeps MpcDetailsActivity in step with the participants loader's latest value. It copies the
 * title and admin flag into the activity and re-sorts the participant list when the title changes.
 * Nothing happens while the loader has no value.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ChannelHelper;

import java.util.Collections;

final class MpcDetailsUpdateMonitor extends BackgroundTask2 {
  final MpcDetailsActivity activity;

  MpcDetailsUpdateMonitor(final MpcDetailsActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void execute() throws TaskException {
    if (this.activity.participantsLoader.get() != null) {
      final String conversationName = this.activity.participantsLoader.get().title;
      // An empty name never replaces conversationTitle. A changed name re-sorts the adapter's items
      // with its comparator.
      if (!TextUtils.isEmpty(conversationName) && ChannelHelper.isDifferent(this.activity.conversationTitle, conversationName)) {
        this.activity.conversationTitle = conversationName;
        if (this.activity.participantAdapter != null) {
          final MpcParticipantsAdapter adapter = this.activity.participantAdapter;
          Collections.sort(adapter.items, adapter.comparator);
          adapter.notifyDataSetChanged();
        }
      }
      // Copied on every run with a loaded value, whether or not the title changed.
      this.activity.isAdmin = this.activity.participantsLoader.get().isAdmin;
    }
  }
}
