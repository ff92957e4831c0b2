package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.SystemClock;

import com.pellario.neon.BaliApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.observable.MonitorException;
import com.pellario.neon.observable.ObservableTask;
import com.pellario.neon.setup.SetupIntents;
import com.pellario.neon.setup.SetupState;

final class StartupSetupTask implements ObservableTask {
  final StartupActivity activity;

  StartupSetupTask(final StartupActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns false while setup is pending; true once a setup or main screen has been started.
   */
  @Override
  public final boolean runSetup() throws MonitorException {
    this.activity.getApplication();
    SetupState setupState = BaliApplication.setupManager.getStatus().state;
    boolean startedEulaScreen;
    if (setupState == SetupState.STATE_PENDING) {
      startedEulaScreen = false;
      return startedEulaScreen;
    }
    com.google.a.a.o<Intent> setupActivityIntent = SetupIntents.getIntentFor(this.activity, setupState);
    // With a setup screen to show it is started for result; otherwise the main activity opens
    // directly.
    if (setupActivityIntent.b()) {
      Logger.info("Starting setup from StartupActivity", getClass());
      Intent setupIntent = (Intent)setupActivityIntent.c();

      setupIntent.addFlags(65536);

      if (setupState == SetupState.STATE_BBID_REGISTRATION) {
        // Passes the rest of a 2000 ms minimum since startup as a spinner delay, e.g. 600 ms
        // elapsed gives 1400.
        long limit = 2000;
        long diff = SystemClock.elapsedRealtime() -
            this.activity.startTime;
        if (diff < limit) {
          setupIntent.putExtra("IDS_ACTIVITY_BBM_SPINNER_DELAY", (int)(limit - diff));
        }
        BaliApplication.getIceberg().refresh();
      }
      this.activity.startActivityForResult(setupIntent, 0);
    }
    else {
      this.activity.startMainActivity();
    }
    // Reached on both branches, after a screen has been started.
    StartupActivity.onSetupHandled(this.activity);
    return true;
  }
}
