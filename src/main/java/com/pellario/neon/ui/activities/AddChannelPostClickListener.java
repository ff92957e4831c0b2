/*
 * Starts cropping the image already chosen for a channel post when the view is clicked. While the
 * activity's submitPending flag is set, the click only shows a toast. Otherwise, if
 * channelImagePath is non-empty, a crop intent builder is configured on the activity's
 * imageCropper field. It is then launched with request code 2, so the result returns to the
 * activity's onActivityResult.
 */
package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

final class AddChannelPostClickListener implements View.OnClickListener {

    final AddChannelPostActivity activity;

    AddChannelPostClickListener(AddChannelPostActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Checked first, so no crop can start while a submit is pending, and nothing else changes.
        if (this.activity.submitPending) {
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.can_not_crop), Toast.LENGTH_SHORT);
            return;
        }
        // A path that StringUtils.isEmpty accepts makes the click do nothing, with no toast.
        if (!StringUtils.isEmpty(this.activity.channelImagePath)) {
            Uri photoUri = Uri.parse(this.activity.channelImagePath);
            // Stored on the activity's field, replacing any builder left from an earlier click.
            this.activity.imageCropper = new com.cropimage.CropImageIntentBuilder(photoUri);
            this.activity.imageCropper.sourceImage = photoUri;
            this.activity.imageCropper.scale = true;
            this.activity.imageCropper.circleCrop = false;
            this.activity.imageCropper.returnData = false;
            this.activity.imageCropper.scaleUpIfNeeded = true;
            this.activity.imageCropper.doFaceDetection = false;
            this.activity.imageCropper.outputMaxSize = 204800;
            this.activity.startActivityForResult(this.activity.imageCropper.getIntent(this.activity), 2);
        }
    }

}
