/*
 * Handles taps on the broadcast activity's suggestion list. The tapped item is looked up by
 * position in the activity's suggestionAdapter, and its uri is passed to
 * BroadcastActivity.addSelectedUri.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.BroadcastTarget;

final class BroadcastItemClickListener implements AdapterView.OnItemClickListener {
  final BroadcastActivity activity;

  BroadcastItemClickListener(final BroadcastActivity activity) {
    this.activity = activity;
  }

  /**
   * Adds the tapped suggestion's uri as a recipient, then empties the input and filter text so
   * suggestions reset.
   */
  @Override
  public final void onItemClick(final AdapterView<?> adapterView, final View view,
      final int position, final long id) {
    Logger.userAction("mListOnItemClickListener onItemClick",
        BroadcastActivity.class);
    // The cast assumes every item in suggestionAdapter is a BroadcastTarget. If one is not, the
    // tap throws ClassCastException before any recipient is added.
    BroadcastTarget suggestion = (BroadcastTarget)this.activity.suggestionAdapter
        .getItem(position);
    String uri = suggestion.uri;
    BroadcastActivity.addSelectedUri(this.activity, uri);
    this.activity.broadcastInput.setText(this.activity.getResources().getString(R.string.blank));
    this.activity.contactFilterText.set("");
  }
}
