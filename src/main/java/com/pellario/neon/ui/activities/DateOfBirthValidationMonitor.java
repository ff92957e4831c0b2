/*
 * Acts as a startup check that finishes only once the profile is set and the global
 * "dateOfBirthValidationState" entry reads YES. At that point a PENDING view state from
 * typingSetting opens the prompt dialog. A null view state is logged as an error instead. Either
 * way the startup checks are then marked done.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.state.ViewState;
import com.pellario.neon.util.TriState;

final class DateOfBirthValidationMonitor extends ConditionalTask {
  final MainActivity activity;

  DateOfBirthValidationMonitor(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    // Until the profile is set, the validation state is not consulted at all.
    if (!BbmApplication.getSettings().isProfileSet()) {
      return false;
    }
    final ViewState validationState = BbmApplication.getAdsModel().typingSetting.get();
    Logger.debug("MainActivity: DateOfBirthEntryMonitor: Validation state: %s.", validationState);
    if (BbmApplication.getAdsModel().getGlobal("dateOfBirthValidationState").state == TriState.YES) {
      if (validationState == null) {
        Logger.error("MainActivity: DateOfBirthEntryMonitor: Unexpected null value for validationState", new Object[0]);
      }
      else if (validationState == ViewState.PENDING) {
        MainActivity.showPromptDialog(activity);
      }
      // Reached for a null, PENDING or any other view state, so startup checks complete even when
      // no dialog is shown.
      MainActivity.markStartupChecksDone(activity);
      return true;
    }
    // dateOfBirthValidationState != yes
    return false;
  }
}
