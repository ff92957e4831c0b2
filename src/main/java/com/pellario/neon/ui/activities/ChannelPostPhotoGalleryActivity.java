/*
 * Shows one channel post image full-screen in a touch-enabled view, with a toolbar whose controls
 * are hidden by a timer, and menu actions to save, share or set the image as a display picture.
 * The image URI, post id and MIME type come from intent extras. When no bytes are held,
 * GalleryImageLoadTask loads them from the URI while a progress bar shows. resolveLocalPath turns
 * the image into a local file on first use and caches the path, and onDestroy deletes the file at
 * that path when the activity is finishing. The options menu is offered only once imageBytes is
 * non-null.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.TouchImageView;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.ImageLoaderTask;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

public class ChannelPostPhotoGalleryActivity extends BaseActivity {
    static final String TAG = ChannelPostPhotoGalleryActivity.class.getName() + ": ";

    Toolbar toolbar;

    /**
     * Created during construction, so it is bound to the looper of the thread that constructs the
     * activity.
     */
    Handler handler = new Handler();

    /**
     * Whether the controls are currently toggled.
     */
    boolean controlsToggled = false;

    /**
     * The timer used to hide the controls.
     */
    private Timer hideControlsTimer;

    /**
     * The Uri of the image.
     */
    private String imageUri;

    /**
     * The local path of the image
     * (can be the same as imageUri depending on the URI value)
     */
    private String localPath;

    /**
     * The contents of the image
     */
    byte[] imageBytes;
    /**
     * The identifier of the post that the content belongs to
     */
    private String postId;
    /**
     * The MIME type
     */
    private String mimeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_post_gallery);

        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; each value is cast to String and may be
        // null.
        imageUri = (String) extras.get("imageUri");
        postId = (String) extras.get("postId");
        mimeType = (String) extras.get("mimeType");

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        TouchImageView imageDetail = (TouchImageView) findViewById(R.id.channel_post_gallery_image);
        imageDetail.setOnClickListener(new GalleryControlsToggleListener(this));

        //If the image contents have not been set at this point, fetch them from the URI
        if (imageBytes == null)
        {
            // The progress bar is made visible here and handed to the load task together with the
            // image view.
            ProgressBar progBar = (ProgressBar) findViewById(R.id.loading_image_progress_bar);
            progBar.setVisibility(View.VISIBLE);

            ImageLoaderTask task = new GalleryImageLoadTask(this,
                  getBaseContext(), imageDetail, progBar);
            // With a null imageUri the task is built but never executed, so no load starts.
            if (imageUri != null)
            {
                task.execute(imageUri);
            }
        }
        else
        {
            // Bytes already held are wrapped and shown directly, and no load task is created.
            imageDetail.setObservableImage(new AdCreativeData(getBaseContext().getResources(), imageBytes));
        }
        imageDetail.setLimitedLengthAnimation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking isFinishing skips the deletion when the activity is destroyed without
        // finishing, such as during a configuration change.
        if (isFinishing() && localPath != null) {
            File f = new File(localPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Cached after the first call, so repeated saves or shares reuse one file; imageUri must be
     * non-null here.
     */
    private String resolveLocalPath() {
        if (localPath == null) {
            // Non-file URIs are written out from imageBytes under their last path segment; for a
            // URI ending in "/b.png", substring keeps the slash and gives "/b.png".
            if (!imageUri.startsWith("file:///")) {
                String fileName = imageUri.substring(imageUri.lastIndexOf('/'));
                localPath = ChannelUtils.saveTransferFile(imageBytes, fileName, this.getBaseContext());

            } else {
                // Files under the app's own files directory are copied to a new name built from
                // the current milliseconds and an extension.
                if (imageUri.startsWith("file://" + this.getBaseContext().getFilesDir().getAbsolutePath())) {
                    // The MIME type is lower-cased before lookup, so "image/PNG" gives "png"; with
                    // no MIME type the extension is "jpg".
                    String ext = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase(Locale.US)) : "jpg";
                    String fileName = Long.toString(System.currentTimeMillis()) + '.' + ext;
                    localPath = ChannelUtils.saveTransferFile(imageBytes, fileName, this.getBaseContext());
                } else {
                    // Any other file URI is used as the path as it stands, with no copy.
                    localPath = imageUri;
                }
            }
        }
        return localPath;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the controls are showing on resume, the hide is rescheduled to replace the one
        // cancelled in onPause.
        if (toolbar.getVisibility() == View.VISIBLE) {
            scheduleHideControls();
        }
    }

    @Override
    protected void onPause() {
        // The pending hide is dropped here; onResume schedules it again if the controls show.
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
            hideControlsTimer.purge();
            hideControlsTimer = null;
        }
        super.onPause();
    }

    /**
     * (Re)schedules the hide controls timer.
     */
    final void scheduleHideControls() {
        // The old timer is cancelled and purged before being replaced, so only the newest timer's
        // hide task stays scheduled.
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
            hideControlsTimer.purge();
        }
        hideControlsTimer = new Timer();
        // A one-shot hide runs 5000 ms after the most recent call.
        hideControlsTimer.schedule(new HideControlsTimerTask(this), 5000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false suppresses the menu, so save, share and set-as appear only after
        // imageBytes is set.
        return menu != null && imageBytes != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.slide_menu_item_channels_save_as: {
                // The gallery save uses the lazily resolved local path and the MIME type from the
                // extras.
                ImageUtils.saveToGallery(resolveLocalPath(), this, mimeType);
                break;
            }

            case R.id.slide_menu_item_options_share: {
                Intent intent = new Intent();
                String imageLocalPath = resolveLocalPath();
                Context context = getBaseContext();

                if (imageLocalPath == null) {
                    Logger.log("ChannelPostPhotoGalleryActivity: invokeShare: null imageLocalPath");
                } else if (context == null) {
                    Logger.log("ChannelPostPhotoGalleryActivity: invokeShare: null context");
                } else {
                    // Share a copy of the image rather than the original file
                    File shareFile = ImageUtils.getShareFile(ImageUtils.getFileName(imageLocalPath));
                    try {
                        // A failed copy is logged and breaks out of the switch, so nothing is
                        // shared and the method still returns true.
                        FileCopier.copy(imageLocalPath, shareFile.getPath());
                    } catch (Exception e) {
                        Logger.log(e, "ChannelPostPhotoGalleryActivity: invokeShare");
                        break;
                    }
                    Uri uri = Uri.fromFile(shareFile);
                    if (uri == null) {
                        Logger.log("ChannelPostPhotoGalleryActivity: invokeShare: null target file uri");
                    } else {
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        String type = ImageUtils.getMimeType(context, uri);
                        // Falls back to "image/jpeg" when the type lookup returns null or an empty
                        // string.
                        intent.setType(StringUtils.nullToEmpty(type).isEmpty() ? "image/jpeg" : type);
                        startActivity(Intent.createChooser(intent, getResources().getText(R.string.group_share_picture)));
                    }
                }
                break;
            }

            case R.id.slide_menu_item_options_set_as_bbm_display: {
                Intent intent = new Intent(this, SetAsActivity.class);
                // The resolved path is passed to SetAsActivity under the "extra_image_path" extra.
                intent.putExtra("extra_image_path", resolveLocalPath());
                startActivity(intent);
                break;
            }

            default:
                Logger.log("Unexpected other menu selected");
                // Unrecognised items are logged and delegated to super, whose return value becomes
                // the result.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
