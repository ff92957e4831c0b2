// Stand-in for the outside mod library's image picker helper (com.mod.dp.giffer), which no registry
// serves. It hands the picked image to the device's crop screen for the given request code.
package com.mod.dp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

public final class giffer {
    private giffer() {
    }

    /** Starts the crop screen for imageUri; false when the device has none. */
    public static boolean startCrop(Activity activity, int requestCode, Uri imageUri, boolean crop) throws IOException {
        if (imageUri == null) {
            throw new IOException("No image to crop");
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", String.valueOf(crop));
        intent.putExtra("return-data", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
