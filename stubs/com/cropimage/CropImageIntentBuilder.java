// Stand-in for the crop library's intent builder (com.cropimage.CropImageIntentBuilder), which no
// registry serves. It builds the device's crop intent from the settings its callers make.
package com.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropImageIntentBuilder {
    /** Where the cropped picture is written; may be null when only returned data is wanted. */
    public Uri saveUri;
    /** The picture to crop; the save location is cropped when it is null. */
    public Uri sourceImage;
    public boolean returnData;
    public boolean scale;
    public boolean scaleUpIfNeeded;
    public boolean circleCrop;
    public boolean doFaceDetection;
    /** Upper bound of the output size in bytes, 0 for none. */
    public int outputMaxSize;

    public CropImageIntentBuilder(Uri saveUri) {
        this.saveUri = saveUri;
    }

    public Intent getIntent(Context context) {
        Uri source = sourceImage != null ? sourceImage : saveUri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scaleUpIfNeeded);
        intent.putExtra("circleCrop", circleCrop);
        intent.putExtra("noFaceDetection", !doFaceDetection);
        intent.putExtra("return-data", returnData);
        if (outputMaxSize > 0) {
            intent.putExtra("outputMaxSize", outputMaxSize);
        }
        if (saveUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
