package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ChannelListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class FilePickerSelectionListener implements ChannelListener {
    final ArrayList names;
    final LinkedHashMap pathsByName;
    final FilePickerActivity activity;

    FilePickerSelectionListener(FilePickerActivity filePickerActivity, LinkedHashMap linkedHashMap, ArrayList arrayList) {
        this.activity = filePickerActivity;
        this.pathsByName = linkedHashMap;
        this.names = arrayList;
    }

    @Override
    public final void onItemSelected(int position) {
        // position must be a valid index into names. A name that has no path in pathsByName is ignored.
        String path = (String) this.pathsByName.get(this.names.get(position));
        if (path != null) {
            this.activity.openDirectory(path);
        }
    }
}
