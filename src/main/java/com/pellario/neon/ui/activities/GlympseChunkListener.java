/*
 * Collects invite chunks for the Glympse viewer. Each "listChunk" message whose data type is
 * "message" has its "elements" array passed to the activity. A chunk flagged "last" unregisters
 * this listener from the protocol.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.BbmApplication;

import org.json.JSONArray;

final class GlympseChunkListener implements EventListener {
  final GlympseViewerActivity activity;
  GlympseChunkListener(final GlympseViewerActivity activity) {
    this.activity = activity;
  }
  @Override public final void onReset() {
  }

  @Override public final void onEvent(final EventMessage message) {
    // Messages without data are ignored. A missing "type" gives an empty string from optString, so
    // the equals check can't throw on null.
    if (message != null && message.data != null) {
      final String chunkType = message.data.optString("type");
      if (message.type.equals("listChunk") && chunkType.equals("message")) {
        final JSONArray messages = message.data.optJSONArray("elements");
        if (messages != null) {
          GlympseViewerActivity.showInvites(activity, messages);
        }
        // optBoolean yields false when "last" is absent, so the listener stays registered until a
        // chunk sets it.
        final boolean done = message.data.optBoolean("last");
        if (done) {
          BbmApplication.getAdsModel().protocol.removeListener(this);
        }
      }
    }
  }
}
