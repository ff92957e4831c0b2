/*
 * Lets the user pick a group icon from a grid of built-in icons, or supply a picture from the
 * gallery or the camera, which is cropped and handed back to the caller. The options menu starts
 * either the image picker (request 1) or the camera (request 2). The camera is also started when
 * permission requests 23 or 29 come back fully granted. Both kinds of picture go to the crop
 * screen as request 4. The crop result is turned into a file path, put on the activity's own
 * Intent under "picture_location", and returned with result code 300 before the activity finishes.
 * cameraFileUri is the only state that spans these steps, so it is kept in the saved instance
 * state.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;

import com.cropimage.CropImageIntentBuilder;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageUtils;

/**
 * Activity to display a list of avatars which we can choose from
 */
public final class GroupsIconActivity extends BaseActivity
{

    private GroupIconAdapter iconAdapter;
    private GridView iconGrid;
    /**
     * Read once in onCreate. When it is false, onPrepareOptionsMenu hides and disables the camera
     * entry.
     */
    private boolean cameraAvailable;
    /**
     * Where the camera writes its picture. It is set whenever the camera starts and read when
     * request 2 returns, so it must survive activity recreation.
     */
    private Uri cameraFileUri = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_groups_icon);
        // Restored here as well as in onRestoreInstanceState, so the URI is already set before
        // that later callback runs.
        if(savedInstanceState !=null)
        	cameraFileUri = (Uri) savedInstanceState.getParcelable("cameraFileUri");

        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.title_activity_profile_icon));

        cameraAvailable = ToastUtils.hasCamera(this);

        // Only the number of icons is needed here, so the typed array is recycled as soon as its
        // length has been read.
        TypedArray avatarIcons = getResources().obtainTypedArray(R.array.group_icons);
        int groupIconSize = avatarIcons.length();
        avatarIcons.recycle();

        iconAdapter = new GroupIconAdapter(this, this, groupIconSize);
        iconGrid = (GridView) findViewById(R.id.group_icons_grid);
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(new IconItemClickListener(this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clears the grid's child views and focus and drops the references, so no views are held
        // after destruction.
        if (iconGrid != null)
        {
        	iconGrid.removeAllViewsInLayout();
        	iconGrid.clearFocus();
            iconGrid = null;
        }
        if (iconAdapter != null)
        {
            iconAdapter = null;
        }
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
    	// Overwrites only when the bundle holds a URI, so an already set value is kept otherwise.
    	if (savedInstanceState != null && savedInstanceState.getParcelable("cameraFileUri") != null) {
        	cameraFileUri = (Uri)savedInstanceState.getParcelable("cameraFileUri");
        }
    	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected final void onSaveInstanceState(Bundle savedInstanceState)
    {
    	super.onSaveInstanceState(savedInstanceState);
        // Nothing is written when the URI is null, which is why both restore paths check for the
        // key.
        if (cameraFileUri != null) {
            savedInstanceState.putParcelable("cameraFileUri", cameraFileUri);
        }
    }

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.info("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When both arrays are empty the result is only logged. Results for other request codes
        // are ignored.
        if (permissions.length == 0 && grantResults.length == 0) {
        	Logger.warn("empty permissions and/or grantResults");
        }
        else if (requestCode == 23 || requestCode == 29) {
            // For either code, full grants start the camera and store its output URI. A denial
            // picks the message by code: 23 shows the camera rationale, any other code the storage
            // rationale.
            if (PermissionUtils.allGranted(grantResults)) {
            	cameraFileUri = ToastUtils.startCamera(this, 2);
            }
            else {
                if (requestCode == 23) {
                    PermissionUtils.showDeniedMessage(this, "android.permission.CAMERA",
                            R.string.rationale_camera_denied);
                }
                else {
                    PermissionUtils.showDeniedMessage(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                            R.string.rationale_write_external_storage_denied);
                }
            }
        }
	}

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
    	 if(!cameraAvailable)
    	 {
             MenuItem mi = menu.findItem(R.id.groups_add_camera);
             // The item may be absent from the menu, so a null lookup is skipped.
             if (mi != null){
        	 mi.setVisible(false);
        	 mi.setEnabled(false);
             }
    	 }

          return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.groups_avatar_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Starts out as handled. Only unknown items fall back to the superclass's answer.
        boolean mHandled = true;
        switch (item.getItemId())
        {
            case R.id.groups_add_camera:
            	cameraFileUri = ToastUtils.startCamera(this, 2);
                break;

            case R.id.groups_add_picture:
                startActivityForResult(ToastUtils.getImagePickIntent(this), 1);
                break;

            default:
            	mHandled = super.onOptionsItemSelected(item);
        }

        return mHandled;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored and the activity
        // stays open.
        if (resultCode == RESULT_OK) {
            Uri selectedImageUri;
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    // The picked image is cropped in place: saveUri is the source URI itself, and
                    // returnData asks for the bitmap in the result.
                    CropImageIntentBuilder builder = new CropImageIntentBuilder(selectedImageUri);
                    builder.saveUri = selectedImageUri;
                    builder.returnData = true;
                    startActivityForResult(builder.getIntent(this), 4);
                }
            }
            else if (requestCode == 4) {
        		Bundle extras = data.getExtras();
        		String picPath;
        		//The cropped image comes back either as a bitmap extra or as a URI in the action.
        		if (extras != null && data.hasExtra("data")) {
        			Bitmap cropBmp = (Bitmap) extras.getParcelable("data");
        			if (cropBmp != null) {
        				try {
	                        // The bitmap is saved to a new temp path. If creating or saving the
	                        // file throws, the error is only logged, no result is set, and
	                        // finish() below still runs.
	                        picPath =
		       	    			ImageUtils.createTempImagePath(getApplicationContext(),
		       	    				false);
		       	    		ImageUtils.saveBitmap(
		    	    			cropBmp,
		    	    			picPath,
		    	    			true);
		       	    		Intent intent = getIntent();
		       	            intent.putExtra("picture_location", picPath);
		       	            setResult(300, intent);
		       	    	}
		       	        catch (Exception e) {
		       	        	Logger.error(e);
		       	        }
        			}
        		}
                else if (data.getAction() != null) {
	       	    	// Otherwise the action string is parsed as a URI and turned into a file path.
	       	    	picPath = ImageUtils.getPathFromUri(this, Uri.parse(data.getAction()));
    		    	Intent intent = getIntent();
    		        intent.putExtra("picture_location", picPath);
    		        //Pass the image location back to the caller
    		        setResult(300, intent);
                }
        		// Finishes after request 4 whichever branch ran, even when neither of them set a
        		// result.
        		finish();
            }
            else if (requestCode == 2) {
                // Camera results are matched through the stored cameraFileUri, not the returned
                // data. The media scan runs on that URI before cropping.
                selectedImageUri = cameraFileUri;
        		ImageUtils.scanMediaFile(getApplicationContext(), selectedImageUri);

                Logger.debug("selectedImageUri " + StringUtils.safeString(selectedImageUri));
                // A null URI skips cropping and leaves the activity open.
                if (selectedImageUri != null) {
                    CropImageIntentBuilder builder = new CropImageIntentBuilder(selectedImageUri);
                    builder.saveUri = selectedImageUri;
                    builder.returnData = true;
                    startActivityForResult(builder.getIntent(this), 4);
                }
            }
        }
    }

}
