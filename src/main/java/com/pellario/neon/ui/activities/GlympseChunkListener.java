package com.pellario.neon.ui.activities;

import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali_2;

import org.json.JSONArray;

final class GlympseChunkListener implements EventListener {
  final GlympseViewerActivity activity;
  GlympseChunkListener(final GlympseViewerActivity activity) {
    this.activity = activity;
  }
  @Override public final void onChunkComplete() {
  }

  /**
   * Only "listChunk" messages of type "message" are handled. optString returns "" for a missing
   * type, so the equals call is never on null.
   */
  @Override public final void onChunkReceived(final EventMessage message) {
    if (message != null && message.payload != null) {
      final String chunkType = message.payload.optString("type");
      if (message.name.equals("listChunk") && chunkType.equals("message")) {
        final JSONArray messages = message.payload.optJSONArray("elements");
        if (messages != null) {
          // A chunk without "elements" adds nothing but is still checked for "last".
          GlympseViewerActivity.addMessages(activity, messages);
        }
        final boolean done = message.payload.optBoolean("last");
        // After the final chunk this listener removes itself, so later chunks are ignored.
        if (done) {
          bali_2.getAdsModel().messaging.listeners.removeListener(this);
        }
      }
    }
  }
}
