/*
 * Handles the result of loading the channel image for the post composer. When the base image task
 * finishes, it updates the composer's buttons, image view, stored path, hash and submit flag. It
 * then enables the toolbar's positive button only when neither an upload nor an image load is
 * still flagged.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.imaging.AsyncImageTask;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.util.ToastUtils;

final class AvatarLoadTask extends AsyncImageTask {
    final AddChannelPostActivity activity;
    AvatarLoadTask(AddChannelPostActivity activity, Activity host, ObservingImageView imageView, String url) {
        super(host, imageView, url);
        this.activity = activity;
    }
    @Override
    protected final void onPostExecute(Object obj) {
        // The base task hands back an untyped result, so it is cast to ad creative data and routed
        // through onLoaded; both entry points then share one handling path.
        this.onLoaded((AdCreativeData) obj);
    }
    @Override
    protected final void onLoaded(AdCreativeData data) {
        activity.progressBar.setVisibility(View.GONE);
        // A null image path means the picked file could not be used. Only a short toast is shown,
        // and the crop, cancel and image controls keep their previous state.
        if (imagePath != null) {
            activity.cropButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.addPictureButton.setEnabled(false);
            activity.channelImageView.setVisibility(View.VISIBLE);
            activity.submitPending = hasLocation;
            activity.channelImagePath = imagePath;
            // The first hash stored is kept, and a later load does not overwrite it.
            if (activity.channelImageMd5 == null) {
                activity.channelImageMd5 = md5;
            }
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.avatar_file_not_support), Toast.LENGTH_SHORT);
        }
        activity.messageEditText.requestFocus();
        activity.handler.postDelayed(new ShowStatusRunnable(this), 200L);
        super.onLoaded(data);
        // The loading state is cleared before the next line computes the button state from the
        // upload and image-loading flags.
        AddChannelPostActivity.clearImageLoading(activity);
        activity.toolbar.setPositiveButtonEnabled(!activity.isUploading && !activity.imageLoading);
    }
};
