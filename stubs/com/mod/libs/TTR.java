// Stand-in for the outside mod library's helper (com.mod.libs.TTR), which no registry serves:
// preference reads, the path of a picked gallery image, a file copy and a temporary picture file.
package com.mod.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TTR {
    private final Context context;

    public TTR(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** True while the preference has never been set. */
    public boolean FreshSharedVar(String name) {
        return !preferences().contains(name);
    }

    public boolean GetSharedBool(String name) {
        return preferences().getBoolean(name, false);
    }

    /** The file path of the image that a gallery pick returned. */
    public String GetGalleryFileName(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A failed copy is logged and leaves the destination as it was; callers then find no picture
     * there.
     */
    public void CopyFile(String source, String destination) {
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(destination);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            android.util.Log.w("TTR", "copy failed: " + source, e);
        }
    }

    public String GetTempPicFile() {
        return new File(context.getCacheDir(), "temp_pic.jpg").getAbsolutePath();
    }
}
