/*
 * Lets the user choose where a new profile picture comes from: a picture, a sample picture, or the
 * camera from the menu when the device has one. onActivityResult routes on the request code. Codes
 * 1 and 3 pass an image URI to applyPickedImage, which starts a crop with code 4, and code 5 crops
 * a single returned path the same way. Code 4 saves the returned bitmap as the avatar, and code 2
 * submits a returned file path directly. cameraFileUri is saved and restored with the instance
 * state so a camera result can still find its file, and permission results 23 and 29 restart
 * camera capture once granted.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mod.dp.giffer;
import com.mod.libs.TTR;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.ui.AvatarUpdater;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.StorageUtils;
import com.pellario.neon.util.UiUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileIconSourceActivity extends BaseActivity {
	IconSourceAdapter sourceAdapter;

	final List<IconSourceItem> sourceItems = new ArrayList<>();
	/**
	 * Computed once in onCreate; onPrepareOptionsMenu hides the camera item when it is false.
	 */
	private boolean cameraAvailable;
	/**
	 * Set when camera capture starts with request code 3 and read back when that result has no
	 * data URI.
	 */
	private Uri cameraFileUri = null;
	private ListView sourceList;

	private final AdapterView.OnItemClickListener itemClickListener = new IconSourceClickListener(this);


	public ProfileIconSourceActivity() {
		super(ViewProfileActivity.class);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			cameraFileUri = (Uri) savedInstanceState.getParcelable("cameraFileUri");
		}
		setContentView(R.layout.activity_profile_icon_source);
		cameraAvailable = UiUtils.hasCamera((Context) this);

		setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.select));
		// List positions follow this order: picture first, sample picture second.
		sourceItems.add(new IconSourceItem(this, R.drawable.ic_attach_picture,
				getResources().getString(R.string.profile_icon_source_picture), IconSourceType.PICTURE));
		sourceItems.add(new IconSourceItem(this, R.drawable.ic_attach_contacts,
						getResources().getString(R.string.profile_icon_source_sample_picture),
						IconSourceType.SAMPLE_PICTURE));
		sourceAdapter = new IconSourceAdapter(this, this);
		sourceList = (ListView) findViewById(R.id.source_list);
		sourceList.setAdapter(sourceAdapter);
		sourceList.setOnItemClickListener(itemClickListener);
	}

	private TTR TR = new TTR(this);

	/**
	 * Returns false when TR reports "SwitchNoCrop.Checked" as fresh, and otherwise the boolean
	 * stored under that name.
	 */
	public Boolean GetSwitchCrop() {
		Boolean result = false;
		String sName = "SwitchNoCrop.Checked";
		if (!TR.FreshSharedVar(sName)) {
			result = TR.GetSharedBool(sName);
		}
		return result;
	}

	/** Starts the cropper on a picked file; the crop comes back under request 4. */
	private boolean cropFromPath(String path) {
		try {
			return AvatarUpdater.cropImage(this, 4, Uri.fromFile(new java.io.File(path)), false);
		} catch (java.io.IOException e) {
			Logger.logException(e);
			return false;
		}
	}

	private void applyPickedImage(Uri imageUri) {
		try {
			// GetSwitchCrop picks between AvatarUpdater and giffer. Both get request code 4, whose
			// result is handled below. The activity finishes only when the start call returns
			// true.
			if (!GetSwitchCrop())
	       	{
				if (AvatarUpdater.cropImage(this, 4, imageUri, false)) {
					finish();
				}
			} else {
				if (giffer.startCrop(this, 4, imageUri, false)) {
					finish();
				}
			}
		} catch (IOException e) {
			Logger.logException(e);
			// A failure to start either cropper shows a short unsupported-file toast and leaves
			// the activity open.
			UiUtils.showToastFor(getApplicationContext(),
					getResources().getString(R.string.avatar_file_not_support),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraFileUri", cameraFileUri);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.profile_icon_source_menu_items, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			MenuItem cameraItem = menu.findItem(R.id.button_camera);
			if (cameraItem != null) {
				cameraItem.setVisible(cameraAvailable);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override // android.app.Activity
	protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than RESULT_OK is ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1: {
					Uri pickedUri = null;
					if (intent != null) {
						pickedUri = intent.getData();
					}
					// A missing intent or data URI leaves the activity open with nothing applied.
					if (pickedUri != null) {
						applyPickedImage(pickedUri);
					}
					return;
				}
				case 2:
					// The "file" path extra is submitted as it stands, without a crop, and the
					// activity then finishes.
					String picPath = intent.getStringExtra("file");
					((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.unblockContactRequest(picPath));
					finish();
					return;
				case 3:
					// Without write permission, the result is dropped and the permission is
					// requested with code 23; a later grant starts a new camera capture rather
					// than reusing this one.
					if (!PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
						PermissionUtils.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
								23,
								R.string.rationale_write_external_storage_denied);
						return;
					}
					Uri pickedImageUri;
					// No data URI means a camera capture, so the file from startCameraCapture is
					// used; otherwise the gallery file is copied to TR's temp file and that file's
					// URI replaces the intent data.
					if ((intent == null || intent.getData() == null) ) {
						pickedImageUri = this.cameraFileUri;
					} else {
						// Copy the picked file to a temporary file and use that instead
						String[] imagePathArray={""};
						imagePathArray[0] = TR.GetGalleryFileName(intent);
						TR.CopyFile(imagePathArray[0], TR.GetTempPicFile());
						final java.io.File f = new java.io.File(TR.GetTempPicFile());
						Uri tempUri = android.net.Uri.fromFile(f);
						intent.setData(tempUri);
						pickedImageUri = intent.getData();
					}
					if (pickedImageUri != null) {
						applyPickedImage(pickedImageUri);
						return;
					}
					return;
				case 4:
					// The cropped bitmap arrives in the "data" extra and is saved as the avatar
					// directory, a separator, the user's own PIN and ".jpg".
					Bundle extras = intent.getExtras();
					if (extras != null) {
						final Bitmap bitmap = (Bitmap) extras.getParcelable("data");
						try {
							String path = StorageUtils.getAvatarDirectory(this)
									+ File.separator + BbmApplication.getAdsModel().getOwnPin()
									+ ".jpg";
							ImageUtils.saveBitmap(bitmap, path, false);
							((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.unblockContactRequest(path)
									.setAutoDelete(true));
						} catch (Exception e) {
							// A failed save is only logged; the activity finishes whether or not
							// the save worked.
							Logger.logException(e);
						}
					}
					finish();
					return;
				case 5:
					if (intent != null) {
						// Only a single non-empty path starts a crop and finishes; no path,
						// several paths or a failed crop leave the activity open.
						if (intent.getStringArrayExtra("all_path") != null) {
							String[] all_path = intent.getStringArrayExtra("all_path");
							if (all_path != null && all_path.length == 1 && !TextUtils.isEmpty(all_path[0])
									&& cropFromPath(all_path[0])) {
								finish();
								return;
							}
							return;
						}
						return;
					}
					return;
				default:
					return;
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.button_camera:
				// Request code 3 routes the capture back to the camera branch of onActivityResult.
				this.cameraFileUri = UiUtils.startCameraCapture(this, 3);
				result = true;
				break;
			default:
				Logger.error("Unexpected other menu selected", new Object[0]);
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logger.info("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty permission and result arrays are only logged.
		if (permissions.length == 0 && grantResults.length == 0) {
			Logger.warn("empty permissions and/or grantResults");
		} else if (requestCode == 23 || requestCode == 29) {
			if (PermissionUtils.allGranted(grantResults)) {
				this.cameraFileUri = UiUtils.startCameraCapture(this, 3);
			} else if (requestCode == 23) {
				PermissionUtils.showPermissionDeniedMessage(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
			} else {
				PermissionUtils.showPermissionDeniedMessage(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied);
			}
		}
	}
}
