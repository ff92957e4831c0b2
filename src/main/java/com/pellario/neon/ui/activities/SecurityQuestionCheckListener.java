/*
 * Saves the security-question-invite switch as a general preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class SecurityQuestionCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  SecurityQuestionCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("security question invite onCheckedChanged", SettingsGeneralActivity.class);
    // Stored under security_question_invite exactly as checked. No other state is touched.
    SettingsGeneralActivity.saveGeneralPreference(this.activity, "security_question_invite", isChecked);
  }
}
