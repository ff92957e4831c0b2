/*
 * Copies the conversation transcript built by the parent class to the clipboard as plain text,
 * then shows a short, centered confirmation toast.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.view.Gravity;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class CopyTextAction extends ForwardMessageAction {
  CopyTextAction(ConversationActivity activity) {
    super(activity);
  }

  @Override
  protected final boolean deliver(StringBuilder text) throws TaskException {
    // The label is only the clip's description; the clip's content is the whole transcript.
    ClipData clipData = ClipData.newPlainText("simple text", text.toString());
    ToastUtils.copyToClipboard(activity, clipData);
    ToastUtils.showToast(activity, activity.getString(R.string.chat_copied), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
    // Returning true makes the parent's attempt() report the copy as done.
    return true;
  }
}
