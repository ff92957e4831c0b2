/*
 * Task that reads the partner session's loaded data and hands it to the conversation activity to
 * apply.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ResultApplier implements Task {
  public final ConversationActivity activity;
  public final PartnerAppSession source;

  ResultApplier(final ConversationActivity conversationActivity,
                       final PartnerAppSession partnerAppSession) {
    activity = conversationActivity;
    source = partnerAppSession;
  }

  @Override
  public final boolean execute() throws TaskException {

    final LoadedData loadedData = source.getState();
    // While existence is MAYBE, nothing is applied and false is returned. Once it is YES or NO,
    // the data is applied and true is returned, so NO results are applied as well.
    if (loadedData.exists == TriState.MAYBE) {
      return false;
    }
    ConversationActivity.applyLoadedData(activity, loadedData);
    return true;
  }
}
