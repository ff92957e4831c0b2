/*
 * Handles a tap on one of SetAsActivity's options, taken from its optionsAdapter at the tapped
 * position and chosen by optionId. Option 1 sets the image at imagePath as the user's avatar,
 * option 2 asks for contacts write permission and opens the contact picker, and option 3 sets the
 * image as the device wallpaper. Any other id does nothing.
 */
package com.pellario.neon.ui.activities;

import android.app.WallpaperManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.AvatarUpdater;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class SetAsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SetAsActivity activity;

    SetAsItemClickListener(SetAsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SetAsOption option = activity.optionsAdapter.getOption(position);
        switch (option.optionId) {
            case 1:
                Logger.userAction("set as bbm pic OnItemClick", SetAsActivity.class);
                    try {
                    if (!TextUtils.isEmpty(activity.imagePath)) {
                        // A true result from the avatar update closes the screen. On false, the
                        // screen stays open and no message is shown.
                        if (AvatarUpdater.updateFromUri(activity,
                                1,
                                Uri.fromFile(new File(activity.imagePath)), false)) {
                            activity.finish();
                            return;
                        }
                    } else {
                        // An empty imagePath shows a file-not-found toast and closes the screen.
                        ToastUtils.showToast(activity.getApplicationContext(), activity.getResources()
                                .getString(R.string.filetransfer_abort_filenotfound),
                                Toast.LENGTH_SHORT);
                        activity.finish();
                    }
                } catch (IOException e) {
                    ToastUtils.showToast(activity.getApplicationContext(), activity.getResources()
                            .getString(R.string.avatar_file_not_support), Toast.LENGTH_SHORT);
                    Logger.logException(e);
                }
                break;
            case 2:
                Logger.userAction("set contact picture onClick", SetAsActivity.class);
                // The picker is launched here only when requestIfNeeded returns true. Request code
                // 25 tags the permission request if one is made.
                if (PermissionUtils.requestIfNeeded(activity,
                        "android.permission.WRITE_CONTACTS", 25,
                        R.string.rationale_write_contacts_image))
                    activity.launchContactPicker();
                    // This break runs whether or not the picker was launched, because the if
                    // governs only the launch call, so case 2 never falls into case 3.
                    break;
            case 3:
                try {
                    Logger.userAction("set as wallpaper OnItemClick", SetAsActivity.class);
                    if (!TextUtils.isEmpty(activity.imagePath)) {
                        WallpaperManager wpManager = WallpaperManager.getInstance(activity);
                        File file = new File(activity.imagePath);
                        FileInputStream fis = new FileInputStream(file);
                        // The try/finally closes the stream even when setStream throws.
                        try {
                            wpManager.setStream(fis);
                        } finally {
                            fis.close();
                        }
                        ToastUtils.showToast(activity,
                                activity.getString(R.string.setas_activity_picture_set_as_wallpaper));
                    } else {
                        ToastUtils.showToast(activity,
                                activity.getString(R.string.filetransfer_abort_filenotfound),
                                Toast.LENGTH_SHORT);
                    }
                    // The screen closes after either wallpaper outcome. An IOException skips this
                    // call and is only logged at debug level, which leaves the screen open with no
                    // toast.
                    activity.finish();
                } catch (IOException e) {
                    Logger.debug("Unable to set as wallpaper");
                }
                break;
		default:
			break;
        }
    }
}
