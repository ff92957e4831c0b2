/*
 * Image task whose completion updates the new-channel screen. onPostExecute passes the result to
 * onLoaded, which hides the progress bar and either adopts the loaded file as the channel avatar
 * or shows an unsupported-file toast. It then shows the icon and refreshes the save button.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.images.AsyncImageTask;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.util.ToastUtils;

final class NewChannelAvatarUploadTask extends AsyncImageTask {
    final NewChannelActivity activity;

    NewChannelAvatarUploadTask(NewChannelActivity newChannelActivity, Activity activity, ObservingImageView observingImageView, String imagePath) {
        super(activity, observingImageView, imagePath);
        this.activity = newChannelActivity;
    }

    @Override
    protected final void onPostExecute(Object adCreativeData) {
        onLoaded((AdCreativeData) adCreativeData);
    }

    @Override
    protected final void onLoaded(AdCreativeData adCreativeData) {
        this.activity.progressBar.setVisibility(View.GONE);
        // filePath and hasLocation come from AsyncImageTask. A null filePath leaves the previous
        // imagePath and crop state unchanged.
        if (this.filePath != null) {
            this.activity.hasLocation = this.hasLocation;
            this.activity.imagePath = this.filePath;
            NewChannelActivity.updateAvatarPreview(this.activity);
            this.activity.cropButton.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.avatar_file_not_support), Toast.LENGTH_SHORT);
        }
        this.activity.channelIcon.setVisibility(View.VISIBLE);
        super.onLoaded(adCreativeData);
        // Called last so the save button is evaluated after imagePath has been replaced.
        this.activity.updateSaveButton();
    }
}
