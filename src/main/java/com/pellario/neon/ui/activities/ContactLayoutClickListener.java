/*
 * Opens a single-choice dialog for the contacts layout with the current index preselected. The
 * choice is handed to ContactLayoutOptionListener, which reads this listener's labels and setting
 * view to apply it.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingView;

final class ContactLayoutClickListener implements View.OnClickListener {
  final SettingsContactsActivity activity;
  final String[] labels;
  /**
   * Setting row whose summary shows the chosen label.
   */
  final SettingView view;

  ContactLayoutClickListener(final SettingsContactsActivity preferencesActivity, final String[] labels, final SettingView settingView) {
    this.activity = preferencesActivity;
    this.labels = labels;
    this.view = settingView;
  }

  public final void onClick(View view) {
    final DialogInterface.OnClickListener optionListener = new ContactLayoutOptionListener(this);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
    // The checked item is the stored layout index, so the label order must match the indices
    // getContactsLayoutIndex returns.
    builder.setTitle(R.string.settings_activity_contact_layout_label).setSingleChoiceItems(this.labels, SettingsContactsActivity.getContactsLayoutIndex(), optionListener);
    builder.create().show();
  }
}
