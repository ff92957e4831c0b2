/*
 * Dialog button handler that creates a folder inside the picker's current directory, named by the
 * dialog's entry text. It then dismisses the dialog and reloads the listing. With no current path
 * it shows a file-not-found toast and only dismisses.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.util.ToastUtils;

import java.io.File;

final class CreateFolderClickListener implements DialogInterface.OnClickListener {
  final FilePickerActivity activity;
  final FileEntry entry;
  CreateFolderClickListener(final FilePickerActivity activity, final FileEntry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    if (TextUtils.isEmpty(activity.currentPath)) {
      ToastUtils.showToast(
          activity.getApplicationContext(),
          activity.getResources().getString(R.string.filetransfer_abort_filenotfound),
          Toast.LENGTH_SHORT);
      dialog.dismiss();
    } else {
      // The result of mkdir is ignored, so an existing or failed folder still leads to a refresh.
      // For example, "/sdcard" and "Pics" give "/sdcard/Pics".
      new File(activity.currentPath + File.separator + entry.getText()).mkdir();
      dialog.dismiss();
      // The refresh comes after creation so the new folder appears in the listing.
      activity.refreshFileList();
    }
  }
}
