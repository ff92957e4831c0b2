package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import java.io.File;

final class FolderItemClickListener implements DialogInterface.OnClickListener {
  final FilePickerSaveClickListener owner;
  final String fileName;
  FolderItemClickListener(final FilePickerSaveClickListener owner, final String fileName) {
    this.owner = owner;
    this.fileName = fileName;
  }

  /**
   * Selects (overwrites) the file named by this item, one level below the current path. For example, "/sdcard"
   * and "Music" give "/sdcard/Music". The dialog is dismissed only after that.
   */
  @Override public final void onClick(final DialogInterface dialog, final int which) {
    owner.activity.returnSelectedFile(
        owner.activity.currentPath + File.separator + fileName);
    dialog.dismiss();
  }
}
