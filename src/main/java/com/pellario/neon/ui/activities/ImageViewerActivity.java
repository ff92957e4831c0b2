/*
 * Displays a full-screen zoomable image, either a file given by path or a user's avatar, and
 * offers save-as, set-as-display-picture and share actions unless it is opened read-only. onCreate
 * picks the mode and reads its inputs from the Intent, falling back to the saved state. onResume
 * loads a file image once storage permission is granted, activates imageObserver in avatar mode
 * and avatarObserver when a conversation URI is present, and restarts a seven-second timer. Avatar
 * bytes are written to a temp file only when avatarSavePending is set, and every menu action calls
 * saveAvatarImage first so that mpath names a file. onPause stops what onResume started.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.GifDrawable;
import com.pellario.neon.ui.TouchImageView;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.PermissionCallback;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;

/**
 * This activity shows an image or an avatar, and displays menu options to
 * allow the user to share the image, save it, or set the image as their
 * display picture.
 */
public class ImageViewerActivity extends BaseActivity2
{

	 /**
	  * mpath is the image file. In avatar mode saveAvatarImage sets it to a temp file.
	  */
	 private String mpath;
	 private String mMimeType;
	 private String mSuggestedFilename;
	 String avatarUserUri;
	 /**
	  * Replaced, not reused, by restartHideTimer. onPause cancels it and sets it to null.
	  */
	 private Timer timer = new Timer();
	 /**
	  * Set only after storage permission is granted and a load has been attempted. A denied or
	  * pending permission therefore retries the load on the next resume.
	  */
	 private boolean mImageChecked;
	 TouchImageView mImageView;
	 /**
	  * Set by markAvatarSavePending and cleared by saveAvatarImage, whether or not the write
	  * succeeded.
	  */
	 boolean avatarSavePending = false;
	 private boolean mIsAvatar = false;
	 private boolean mReadOnly = false;
	 String conversationUri;
	 /**
	  * All of its pending callbacks and messages are removed in onPause.
	  */
	 final Handler handler = new Handler();

      private final View.OnClickListener imageClickListener = new ImageViewerMenuClickListener(this);

    private final BackgroundTask2 imageObserver = new ImageLoader(this);

      private BackgroundTask2 avatarObserver = new ImageViewerFinishChecker(this);

	/**
	 * The avatar is shown: it may be zoomed like a decoded picture.
	 */
	static void onImageLoaded(ImageViewerActivity activity) {
		activity.mImageView.setMaxZoom(4.0f);
	}

	/**
	 * Always returns true. It only sets the flag; the avatar is written on the next menu action.
	 */
	static boolean markAvatarSavePending(ImageViewerActivity activity) {
		activity.avatarSavePending = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");

		mImageView = (TouchImageView) findViewById(R.id.show_larger_image);

		// The Intent extra takes priority. The saved state is used only when the extra is missing
		// and the bundle is non-empty.
		if (getIntent().hasExtra("extra_is_avatar")) {
			mIsAvatar = getIntent().getBooleanExtra("extra_is_avatar", false);
        }
		else if((savedInstanceState != null) && !savedInstanceState.isEmpty()) {
			mIsAvatar = savedInstanceState.getBoolean("extra_is_avatar", false);
		}

		mReadOnly = getIntent().getBooleanExtra("extra_read_only", false);
		if (mReadOnly)
		{
			// Read-only images may not be captured in screenshots
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // The conversation URI is read only in read-only mode. A non-empty value makes
            // onResume activate avatarObserver.
            conversationUri = getIntent().getStringExtra("extra_conv_uri");
		}

		if (mIsAvatar) {
			// The avatar URI falls back to the saved bundle when the Intent lacks it.
			avatarUserUri = getIntent().getStringExtra("extra_avatar_user_uri");
			if (avatarUserUri == null && (savedInstanceState != null)
					&& !savedInstanceState.isEmpty()) {
				avatarUserUri = savedInstanceState
						.getString("extra_avatar_user_uri");
			}
			ToastUtils.checkFailed(this, avatarUserUri != null,
					"No avatar URI specified in Intent");

		}
		else {
			// Path, MIME type and suggested name each fall back to the saved bundle on their own,
			// only when their Intent extra is null.
			mpath = getIntent().getStringExtra("extra_image_path");
			mMimeType = getIntent().getStringExtra("extra_mime_type");
			mSuggestedFilename = getIntent().getStringExtra("extra_suggested_filename");
			if ((mpath == null) && (savedInstanceState != null)
					&& !savedInstanceState.isEmpty()) {
				mpath = savedInstanceState.getString("extra_image_path");
			}

			if ((mMimeType == null) && (savedInstanceState != null)
					&& !savedInstanceState.isEmpty()) {
				mMimeType = savedInstanceState.getString("extra_mime_type");
			}
			if ((mSuggestedFilename == null) && (savedInstanceState != null)
					&& !savedInstanceState.isEmpty()) {
				mSuggestedFilename = savedInstanceState.getString("extra_suggested_filename");
			}
			if (!ToastUtils.checkFailed(this, mpath != null,
					"No image path specified in Intent")) {
				return;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("ImageViewerActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0 && grantResults.length == 0) {
        	Logger.warn("empty permissions and/or grantResults");
        }
        else if (requestCode == 33) {
            if (!PermissionUtils.allGranted(grantResults)) {
            	PermissionUtils.showDeniedMessageWithRetry(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                        R.string.rationale_write_external_storage_denied,
                        33,
                        new PermissionCallback(this));
            }
        }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!mReadOnly) {
			getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.slide_menu_item_channels_save_as:
		    {
			    saveAvatarImage();
			    // The MIME type passed to saveImageAs comes from mpath, then from the suggested
			    // filename, then from the Intent's MIME extra. Each later source is used only when
			    // the earlier one gave null or empty.
			    String extension = ImageUtils.getMimeType(mpath);
			    if (extension == null || extension.isEmpty()) {
			        extension = ImageUtils.getMimeType(mSuggestedFilename);
			    }
			    if (extension == null || extension.isEmpty()) {
			        extension = mMimeType;
			    }
			    ImageUtils.saveImageAs(mpath, this, extension);
			    return true;
		    }
		case R.id.slide_menu_item_options_set_as_bbm_display:
		    {
		        Intent intent = new Intent(ImageViewerActivity.this, SetAsActivity.class);
		        saveAvatarImage();
		        // mpath goes in first. For file images, copyImageToIntent replaces it with a temp
		        // copy, and if copying fails the original path stays in the extra.
		        intent.putExtra("extra_image_path", mpath);
		        if (!mIsAvatar) {
		        	copyImageToIntent(intent);
		        }
		        startActivity(intent);
		        return true;
		    }
		case R.id.slide_menu_item_options_share:
			saveAvatarImage();
			shareImage(this, mpath);
            return true;
		default:
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(((mpath != null) && !mpath.isEmpty())) {
			outState.putString("extra_image_path", mpath);
		}
		if (((mMimeType != null) && !mMimeType.isEmpty())) {
			outState.putString("extra_mime_type", mMimeType);
		}
		if (((mSuggestedFilename != null) && !mSuggestedFilename.isEmpty())) {
			outState.putString("extra_suggested_filename", mSuggestedFilename);
		}
		if (((avatarUserUri != null) && !avatarUserUri.isEmpty())) {
			outState.putString("extra_avatar_user_uri", avatarUserUri);
		}
		outState.putBoolean("extra_is_avatar", mIsAvatar);
	}
	final void restartHideTimer()
	{
		// A cancelled Timer cannot schedule tasks again, so a new one is created each time. The
		// null check covers the null that onPause leaves. The task runs once, 7000 ms later.
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new SlideshowTimerTask(this), 7000L);
	}
	/**
	 * Returns false after logging when the copy throws. The Intent is changed only on success.
	 */
	private boolean copyImageToIntent(Intent intentToSave) {
		boolean success = true;
		try {
			// The temp path is flagged as GIF when mpath's MIME type is exactly "image/gif".
			String tempFileName = ImageUtils.createTempImagePath(this,
					TextUtils.equals(ImageUtils.getMimeType(mpath), "image/gif"));
			FileCopier.copy(mpath, tempFileName);
			intentToSave.putExtra("extra_image_path", tempFileName);
		}
		catch (Exception ex) {
			success = false;
			Logger.error(ex);
		}
		return success;
	}
	public static void shareImage(final Context context, final String filePath)
	{
		Intent shareIntent = new Intent();
		// The share file is created from the source's MIME type. The source is copied into it, and
		// its file URI is sent with ACTION_SEND through a chooser. An empty type resolved from
		// that URI falls back to "image/jpeg". Any exception, including a failed copy, is logged
		// and no chooser is shown.
		File tempFile = ImageUtils.createShareFile(
				ImageUtils.getMimeType(filePath));
		try
		{
			FileCopier.copy(filePath, tempFile.getPath());
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(tempFile));
			String type = ImageUtils.getMimeTypeFromUri(context,
					Uri.fromFile(tempFile));
			if (StringUtils.safeString(type).isEmpty())
			{
				type = "image/jpeg";
			}
			shareIntent.setType(type);
			context.startActivity(Intent.createChooser(
					shareIntent,
					context.getResources().getText(
							R.string.group_share_picture)));
		}
		catch (Exception ex)
		{
			Logger.error(ex);
		}
	}
	private void saveAvatarImage() {
		if (mIsAvatar && avatarSavePending) {

			if (mIsAvatar) {
				try {
					AdCreativeData adData = null;
					if (avatarSavePending) {
						BbmdsModel model = BbmApplication.getAdsModel();
						// Looks up the contact by avatarUserUri, then fetches the avatar by the
						// contact's uri and avatarHash. The avatar is written to a new temp path
						// that replaces mpath.
						Contact contact = model.getUser(avatarUserUri);
						adData = model
								.getAvatar(contact.uri,
										contact.avatarHash).get();
					}
					if (adData != null) {
						// Update the path of the saved file
						mpath = ImageUtils.createTempImagePath(this, adData.isGif);
						FileOutputStream fos = new FileOutputStream(
								new File(mpath));
						BufferedOutputStream os = new BufferedOutputStream(
								fos);
						try {
						// Raw bytes are written as they are. Without bytes, the drawable's bitmap
						// is re-encoded as JPEG at quality 100 straight into the file stream.
						byte[] data = adData.getData();
						if (data != null) {
							os.write(data);
							os.flush();
							os.close();
						}
						else if (adData.getDrawable() != null) {
							adData.getDrawable()
									.getBitmap()
									.compress(
											Bitmap.CompressFormat.JPEG,
											100,
												fos);
							fos.flush();
							fos.close();
						}
						} finally {
							os.close();
						}
					}
				}
				catch (Exception e) {
					// Failures are only logged. The pending flag is still cleared below, so the
					// next action does not try the write again.
					Logger.error(
							"No avatar Image data retrieved",
							e);
				}
			}
			avatarSavePending = false;
		}
	}
	@Override
	protected void onPause() {
		// Both observers are deactivated, the timer is cancelled and nulled, the handler's queue
		// is cleared and the click listener is removed. onResume restores the observers, the timer
		// and the listener.
		super.onPause();
		imageObserver.deactivate();
		avatarObserver.deactivate();
		timer.cancel();
		timer = null;
		handler.removeCallbacksAndMessages(null);
		mImageView.setOnClickListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("mImageChecked=" + mImageChecked + " mIsAvatar=" + this.mIsAvatar);
		// Runs only for file images and only until a load has been attempted. checkOrRequest
		// returns true only when the permission is already held.
		if (!mImageChecked) {
			if (!mIsAvatar) {
				if (PermissionUtils.checkOrRequest(this, "android.permission.WRITE_EXTERNAL_STORAGE",
						33,
						R.string.rationale_write_external_storage,
						new PermissionCallback(this))) {
					try {
						// A TIFF gets a toast and a placeholder icon. A GIF is decoded into a
						// GifDrawable. Any other image is decoded, sampled against the display
						// size with CENTER_INSIDE, and the zoom is capped at 4 only when decoding
						// returned a bitmap.
						if(ImageUtils.isTiff(this.mpath)) {
							ToastUtils.showToast(
									BbmApplication.getInstance().getString(R.string.tiff_not_supported));
							mImageView.setImageResource(R.drawable.ic_attach_picture);
						}
						else if (ImageUtils.isGif(mpath)) {
							mImageView.setImageDrawable(GifDrawable
									.decodeFromString(this.mpath));
						}
						else {

							Point size = new Point();
							getWindowManager().getDefaultDisplay()
									.getSize(size);
							Bitmap bitmap = ImageUtils.decodeSampledBitmap(
									this.mpath, size,
										ImageView.ScaleType.CENTER_INSIDE);
							if (bitmap != null) {
								Logger.debug("ImageViewerActivity %s",
										String.format("Bitmap size is (%dW x %dH)",
												bitmap.getWidth(),
												bitmap.getHeight()
												));
								mImageView.setImageBitmap(bitmap);
								mImageView.setMaxZoom(4.0f);
							}
						}
					}
					catch (OutOfMemoryError ex) {
				        // An out-of-memory error while decoding is caught separately and logged as
				        // critical, leaving the view unchanged. mImageChecked is still set, so the
				        // load is not retried.
				        Logger.critical(
				                "BBM unable to load image - OOM",
				                ex);
					}
					catch (Exception ex) {
						Logger.error(ex);
					}
					mImageChecked = true;
				}
			}
		}
		// The hide timer restarts on every resume, after onPause has cancelled the previous one.
		restartHideTimer();
		if (mIsAvatar) {
			imageObserver.activate();
		}
		if (!TextUtils.isEmpty(this.conversationUri)) {
			avatarObserver.activate();
		}
		mImageView.setOnClickListener(imageClickListener);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

		// The view is released once and the reference dropped, so a second destroy path does
		// nothing.
		if (mImageView != null) {
			mImageView.release();
			mImageView = null;
		}
    }
}
