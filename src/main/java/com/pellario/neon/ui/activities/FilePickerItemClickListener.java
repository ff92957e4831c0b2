/*
 * Routes a tap in the file grid: a directory is opened in place, and anything else is handed back
 * as the chosen file path.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FilePickerItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerActivity activity;

    FilePickerItemClickListener(FilePickerActivity filePickerActivity) {
        this.activity = filePickerActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid's adapter must hold File items, and the clicked position is used directly as
        // the index into that adapter.
        File file = (File) this.activity.fileGrid.getAdapter().getItem(position);
        String path = file.getPath();
        if (file.isDirectory()) {
            this.activity.openDirectory(path);
        } else {
            this.activity.returnSelectedFile(path);
        }
    }
}
