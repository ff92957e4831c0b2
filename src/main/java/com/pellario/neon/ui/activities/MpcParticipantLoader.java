/*
 * Loads the conversation for the activity's mpcUri in the background. The URI is read when compute
 * runs, so it reflects the activity's current value.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class MpcParticipantLoader extends BackgroundTask {
  final MpcDetailsActivity activity;

  MpcParticipantLoader(final MpcDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Object compute() throws TaskException {
    return BbmApplication.getAdsModel().getConversation(this.activity.mpcUri);
  }
}
