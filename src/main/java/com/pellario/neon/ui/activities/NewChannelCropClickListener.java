/*
 * Starts cropping the chosen avatar image. An image flagged with location data gets a can't-crop
 * toast, and an empty path does nothing. Otherwise a crop intent for the image is built and
 * launched with request code 3.
 */
package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cropimage.CropImageIntentBuilder;
import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

final class NewChannelCropClickListener implements View.OnClickListener {
    final NewChannelActivity activity;

    NewChannelCropClickListener(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.hasLocation) {
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.can_not_crop), Toast.LENGTH_SHORT);
        } else if (!StringUtils.isEmpty(this.activity.imagePath)) {
            Uri imageUri = Uri.parse(this.activity.imagePath);
            // The builder is kept on the activity. It is set up for a scaled, non-circular crop
            // with no face detection, returnData off, scale-up allowed and an output size limit of
            // 204800.
            this.activity.cropper = new CropImageIntentBuilder(imageUri);
            this.activity.cropper.sourceImage = imageUri;
            this.activity.cropper.scale = true;
            this.activity.cropper.circleCrop = false;
            this.activity.cropper.doFaceDetection = false;
            this.activity.cropper.returnData = false;
            this.activity.cropper.scaleUpIfNeeded = true;
            this.activity.cropper.outputMaxSize = 204800;
            this.activity.startActivityForResult(this.activity.cropper.getIntent(this.activity), 3);
        }
    }
}
