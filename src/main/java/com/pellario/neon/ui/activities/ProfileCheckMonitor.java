/*
 * Acts as a startup check that confirms the user's profile. A user with a display name has the
 * profile marked as set. A user with an empty display name gets the avatar dialog, posted to the
 * main thread.
 */
package com.pellario.neon.ui.activities;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ProfileCheckMonitor extends ConditionalTask {
  final MainActivity activity;

  ProfileCheckMonitor(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    if (!BbmApplication.getSettings().isProfileSet()) {
      final String userUri = BbmApplication.getAdsModel().getUserUri();
      // An empty user URI means the user is not known yet, so the check returns false to be tried
      // again.
      if (!userUri.equals("")) {
        final Contact user = BbmApplication.getAdsModel().getUser(userUri);
        if (user.exists == TriState.MAYBE) {
          return false;
        }
        // A user that does not exist (NO) ends the check as done without marking anything.
        if (user.exists != TriState.NO) {
          if (user.displayName.isEmpty()) {
            // Posted to the main looper because dialogs must be shown on the UI thread, while this
            // task may run elsewhere.
            new Handler(Looper.getMainLooper()).post(new ShowAvatarDialogRunnable(this));
          }
          else {
            BbmApplication.getSettings().markProfileSet();
          }
        }
      }
      else {
        return false;
      }
    }
    // Also reached immediately when the profile was already set.
    return true;
  }
}
