/*
 * Lets the user choose a picture for a new channel, either from the single picture source in the
 * list or by taking a photo with the camera from the menu, and returns the chosen file path.
 * cameraFileUri holds the file a camera capture writes to: it is set when the camera starts, kept
 * across recreation through the saved instance state, and read when request code 1 returns.
 * onActivityResult turns either result into an "imageUrl" extra on an intent for
 * NewChannelActivity and closes with result code 10. Camera and storage permission grants start
 * the camera again under the same request code.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetChannelAvatarActivity extends BaseActivity {

    private ListView sourceList;
    /**
     * Set once in onCreate; onPrepareOptionsMenu uses it to show or hide the camera menu item.
     */
    private boolean cameraAvailable;

    AttachAdapter sourceAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Null until the camera is started, and still null after a restore when none was saved.
     */
    private Uri cameraFileUri = null;
    final List<AttachOption> sourceItems = new ArrayList<>();


    public SetChannelAvatarActivity() {
        super(NewChannelActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else, so a camera result delivered after recreation still
            // finds its file uri.
            cameraFileUri = savedInstanceState.getParcelable("cameraFileUri");
        }
        setContentView(R.layout.activity_profile_icon_source);

        cameraAvailable = ToastUtils.hasCamera(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String setIcon = getResources().getString(R.string.select);
        setupToolbar(toolbar, setIcon);

        // Only the picture source is listed; the camera is reached through the menu instead.
        sourceItems.add(new AttachOption(this, getResources().getString(R.string.profile_icon_source_picture), AttachType.PICTURE));

        sourceAdapter = new AttachAdapter(this, this);
        sourceList = (ListView) findViewById(R.id.source_list);
        sourceList.setAdapter(sourceAdapter);

        itemClickListener = new ChannelAvatarItemClickListener(this);
        sourceList.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If we get an result back from the child activity, forward that to the original request to close
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, NewChannelActivity.class);

            switch (requestCode) {
                // Request 0 carries a content uri that FileUtils resolves to a file path; if data,
                // the uri or the lookup is missing, the result is still sent, only without
                // "imageUrl".
                case 0:
                    if (data != null) {
                        Uri originalUri = data.getData();
                        if (originalUri != null) {
                            String imageUrl;
                            try {
                                imageUrl = FileUtils.getPathFromUri(this, originalUri);
                                intent.putExtra("imageUrl", imageUrl);
                            } catch (IOException e) {
                                Logger.error(e);
                            }
                        }
                    }
                    break;

                case 1:
                    // Request 1 takes the path of the uri kept when the camera started, after
                    // saveCapturedImage has handled the capture.
                    ImageUtils.saveCapturedImage(this, cameraFileUri);
                    String imageUrl = cameraFileUri.getPath();
                    intent.putExtra("imageUrl", imageUrl);
                    break;

                default:
                    break;
            }
            // Result code 10 is used for every RESULT_OK result, including request codes this
            // switch does not handle.
            setResult(10, intent);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Pairs with the restore in onCreate under the same "cameraFileUri" key.
        savedInstanceState.putParcelable("cameraFileUri", cameraFileUri);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.profile_icon_source_menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem cameraMenuItem = menu.findItem(R.id.button_camera);
            if (cameraMenuItem != null) {
                // The item is visible only when onCreate found a camera; a menu without the item
                // is left as it is.
                cameraMenuItem.setVisible(cameraAvailable);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // On action bar, handle user selecting an option
        switch (item.getItemId()) {
            case R.id.button_camera:
                // startCamera returns the file uri the capture will be written to, which case 1 of
                // onActivityResult later reads.
                cameraFileUri = ToastUtils.startCamera(this, 1);
                break;

            default:
                Logger.error("Unexpected other menu selected");
                // Other items go to the base class, whose answer becomes the return value.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays mean the request was interrupted, so nothing is retried.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.warning("empty permissions and/or grantResults");
            return;
        }

        switch (requestCode) {
            // Codes 23 and 29 differ only in which permission is asked again on denial; a grant in
            // either starts the camera with request 1 and replaces any earlier cameraFileUri.
            case 23:

                if (PermissionUtils.allGranted(grantResults)) {
                    // Create file URI where the photo will be stored
                    cameraFileUri = ToastUtils.startCamera(this, 1);
                } else {
                    PermissionUtils.requestPermissionWithRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
                }
                break;
            case 29:
                if (PermissionUtils.allGranted(grantResults)) {
                    // Create file URI where the photo will be stored
                    cameraFileUri = ToastUtils.startCamera(this, 1);
                } else {
                    PermissionUtils.requestPermissionWithRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied);
                }
                break;
            default:
                break;
        }
    }
}
