/*
 * Screenshot callback that posts a Screencap message with an empty JSON payload. The message text
 * is the screenshot_detected string filled in with the current user's display name.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.util.ScreenshotCallback;

import org.json.JSONObject;

final class ScreenshotListener implements ScreenshotCallback {
  public final ConversationActivity activity;

  ScreenshotListener(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onScreenshotDetected() {
    // Only multi-party conversations report the screenshot; in any other conversation the callback
    // does nothing.
    if (activity.isMultiParty()) {
      final String screenshotMessage = activity.getString(R.string.screenshot_detected,
          activity.dataModel.getCurrentUser().displayName);
      ((EntityStore) activity.dataModel).submit(CallStateHolder.typedPairRequest(screenshotMessage,
          activity.conversationUri, MessageType.Screencap).setScreencap(new JSONObject()));
    }
  }
}
