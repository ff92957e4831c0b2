/*
 * Decides where startup goes once the setup manager's state is known. execute returns false while
 * the state is STATE_PENDING. Otherwise it starts the setup activity that SetupIntents gives for
 * that state, or the main activity if there is none, then calls StartupActivity.onSetupHandled.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import com.pellario.neon.tasks.Task;
import android.os.SystemClock;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.setup.SetupIntents;
import com.pellario.neon.setup.SetupState;

final class StartupSetupTask implements Task {
  final StartupActivity activity;

  StartupSetupTask(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean execute() throws TaskException {
    this.activity.getApplication();
    SetupState setupState = BbmApplication.setupManager.getStatus().state;
    if (setupState == SetupState.STATE_PENDING) {
      return false;
    }
    com.google.common.base.Optional<Intent> setupActivityIntent = SetupIntents.getIntentFor(this.activity, setupState);
    if (setupActivityIntent.isPresent()) {
      Logger.info("Starting setup from StartupActivity", getClass());
      Intent setupIntent = setupActivityIntent.get();

      setupIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

      if (setupState == SetupState.STATE_BBID_REGISTRATION) {
        // For registration, the spinner delay extra carries what remains of 2000 ms since
        // activity.startTime. For example, 600 ms elapsed gives a delay of 1400; at 2000 ms or
        // more, no extra is added.
        long limit = 2000;
        long diff = SystemClock.elapsedRealtime() -
            this.activity.startTime;
        if (diff < limit) {
          setupIntent.putExtra("IDS_ACTIVITY_BBM_SPINNER_DELAY", (int)(limit - diff));
        }
        BbmApplication.getIceberg().refresh();
      }
      this.activity.startActivityForResult(setupIntent, 0);
    }
    else {
      this.activity.startMainActivity();
    }
    // Reached on both launch paths, after the chosen activity has been started.
    StartupActivity.onSetupHandled(this.activity);
    return true;
  }
}
