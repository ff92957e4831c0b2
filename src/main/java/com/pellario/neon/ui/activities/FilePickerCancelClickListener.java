/*
 * On cancel, the file picker opens the conversation held in FilePickerActivity.conversationUri and
 * sets a cancelled result.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class FilePickerCancelClickListener implements View.OnClickListener {
  final FilePickerActivity activity;
  FilePickerCancelClickListener(final FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    Logger.info("headerActionBar Negative Button Clicked", FilePickerActivity.class);
    final Intent intent = new Intent(activity, ConversationActivity.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, a ConversationActivity already in the task is brought back and
    // the screens above it are removed, instead of a new copy being stacked.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("conversation_uri", FilePickerActivity.conversationUri);
    activity.startActivity(intent);
    activity.setResult(Activity.RESULT_CANCELED);
  }
}
