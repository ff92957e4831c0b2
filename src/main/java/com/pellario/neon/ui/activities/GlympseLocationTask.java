/*
 * Background task that loads the viewer's conversation into the activity. Only when location
 * sharing is YES and a map exists does it start a fresh invite list and send a realtime location
 * request for that conversation. It then binds the map and user selector to the same conversation.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

final class GlympseLocationTask extends BackgroundTask2 {
  final GlympseViewerActivity activity;
  GlympseLocationTask(final GlympseViewerActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final void execute() {
    // userInfo is replaced even when sharing is off, so the activity always holds the latest
    // conversation after the task runs.
    activity.userInfo = BbmApplication.getAdsModel().getConversation(activity.conversationUri);
    if (activity.userInfo.locationSharing == TriState.YES && activity.map != null) {
      // The listener is registered before the request is submitted, so no reply chunk is missed.
      // The reply's chunks all add to one new list.
      activity.inviteEntries = new ArrayList<>();
      BbmApplication.getAdsModel().protocol.addListener(activity.glympseListener);
      ((EntityStore) BbmApplication.getAdsModel()).submit(
          CallStateHolder.channelPostRequest(ConversationType.RealtimeLocation.toString(), activity.conversationUri, ""));
      activity.map.setConversation(activity.userInfo);
      activity.userSelector.setConversation(activity.userInfo);
    }
  }
}
