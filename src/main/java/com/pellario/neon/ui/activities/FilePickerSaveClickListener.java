/*
 * Handles the file picker's save button by checking the typed file name in three steps. An empty
 * name shows an error dialog. A name already present in the current grid asks for confirmation
 * before overwriting. Any other name is joined to the current directory and returned as the chosen
 * path.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

import java.io.File;

final class FilePickerSaveClickListener implements View.OnClickListener {
    final FilePickerActivity activity;

    FilePickerSaveClickListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public final void onClick(View v) {
        Logger.log("headerActionBar Positive Button Clicked", FilePickerActivity.class);
        String fileName = this.activity.filenameInput.getText().toString();
        if (TextUtils.isEmpty(fileName)) {
            AlertDialogBuilder errorBuilder = AlertDialogBuilder.create(false);
            AlertDialogBuilder errorDialog = errorBuilder.setTitle(R.string.file_picker_save_error_dialog_title).setMessage(R.string.file_picker_save_error_dialog_text);
            // Cancelable is cleared, so the error dialog can only be dismissed with its OK button.
            errorDialog.cancelable = false;
            errorDialog.setNegativeButton(R.string.ok);
            errorBuilder.show(this.activity);
        } else if (((FilePickerListAdapter) this.activity.fileGrid.getAdapter()).containsName(fileName)) {
            AlertDialogBuilder overwriteBuilder = AlertDialogBuilder.create(true);
            // Only the positive button gets a listener, and that listener carries the typed name
            // so the overwrite can proceed with it.
            overwriteBuilder.setTitle(R.string.file_picker_overwrite_dialog_title).setMessage(R.string.file_picker_overwrite_dialog_text).setNegativeButton(R.string.cancel).setPositiveButton(R.string.ok).positiveListener = new FolderItemClickListener(this, fileName);
            overwriteBuilder.show(this.activity);
        } else {
            // For example, currentPath /sdcard/Download and name a.txt give
            // /sdcard/Download/a.txt, since File.separator is "/" on Android.
            this.activity.returnSelectedFile(this.activity.currentPath + File.separator + fileName);
        }
    }
}
