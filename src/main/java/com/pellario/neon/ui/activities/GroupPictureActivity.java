/*
 * Shows a group's pictures in a sectioned grid with sticky headers and uploads new ones from the
 * camera or an image picker. The chosen file paths collect in uploadPaths and the camera target in
 * cameraFileUri; both are saved in the instance state so they survive recreation. A RESULT_OK
 * reply for request 1 or 2 fills uploadPaths, and then the group uri is resolved asynchronously
 * before PictureUploadRunnable is run. While the screen is resumed it ignores this group's picture
 * notifications, times the visit and keeps the adapter and listeners running. onCreate also sends
 * a request to clear the group's picture splat.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.analytics.TimedEvent;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.GroupSplatType;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;
import com.pellario.neon.util.image.ImageUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class GroupPictureActivity extends ButtonToolbarActivity {
    LinearLayout emptyView;
    StickyGridHeadersGridView picturesGrid;
    /**
     * Filled from the picker's "all_path" extra or the camera file, and saved as
     * "uploadPicturePaths".
     */
    String uploadPaths[];
    ImageDisplayRequest imageLoader;
    private PictureSectionAdapter picturesAdapter;
    /**
     * The file the camera writes to, returned by startCamera. It is saved as "cameraFileUri" so
     * the request 2 result can still find it after recreation.
     */
    private Uri cameraFileUri;
    private GroupsMainToolbar toolbar;
    private final BackgroundTask2 pictureListener = new PictureEmptyUpdateTask(this);
    private LazyList<FriendGroup<PictureSectionItem, PictureSectionType>> picturesSource =
            new PictureSectionsLoader(this);
    /**
     * Read from the group_picture_grid_columns_count resource in onCreate.
     */
    int gridColumns = 0;

    public GroupPictureActivity() {
        // Hands MainActivity's class to the base toolbar activity.
        super(MainActivity.class);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraFileUri", cameraFileUri);
        // The paths are saved only when there is at least one.
        if (uploadPaths != null && uploadPaths.length > 0)
            outState.putStringArray("uploadPicturePaths", uploadPaths);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_picture_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_picture_menu_camera:
                Logger.info("Group Picture Camera Clicked", GroupPictureActivity.class);
                // Request code 2 is matched by the camera case in onActivityResult.
                cameraFileUri = ToastUtils.startCamera(this, 2);
                break;
            case R.id.group_picture_menu_add_picture:
                Logger.info("Group Picture Add Picture Clicked", GroupPictureActivity.class);
                // Request code 1 is matched by the picker case in onActivityResult.
                startActivityForResult(ToastUtils.createPickImageIntent(this), 1);
                break;
            case R.id.group_picture_menu_setting:
                Logger.info("Group Picture Setting Clicked", GroupPictureActivity.class);
                GroupUtils.startGroupSettings(this, groupUri);
                break;
        }
        // Returns true for any item, including ones not listed, so the base class never handles
        // menu items here.
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera target is restored first, so a camera result that arrives after recreation
        // can still find its file.
        if (savedInstanceState != null)
            cameraFileUri = (Uri)savedInstanceState.getParcelable("cameraFileUri");
        setContentView(R.layout.activity_group_picture);
        // Saved paths are restored only when none are set yet and the saved state holds data.
        if ((uploadPaths == null || uploadPaths.length == 0)
                && savedInstanceState != null && !savedInstanceState.isEmpty())
            uploadPaths = savedInstanceState.getStringArray("uploadPicturePaths");
        toolbar = (GroupsMainToolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.setup(groupUri);

        emptyView  = (LinearLayout)findViewById(R.id.groupPicEmpty);

        gridColumns = getResources().getInteger(R.integer.group_picture_grid_columns_count);

        ImageOptions imageOptions = new ImageOptions();
        // The in-memory image cache may use a 0.1 fraction of memory.
        imageOptions.setMemCacheSizePercent(0.1f);

        int imageSizePx = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        // Thumbnails load into a square of avatar_size pixels, with no fade-in and no placeholder.
        imageLoader = new ImageDisplayRequest(this, imageSizePx, imageSizePx);
        imageLoader.fadeInBitmap = false;
        imageLoader.showPlaceholder = false;
        imageLoader.addImageCache(imageOptions);

        picturesAdapter = new PictureSectionAdapter(this, this, picturesSource);
        // Adapter updates are throttled with a 200 ms delay.
        picturesAdapter.throttle.delayMillis = 200L;
        picturesAdapter.setColumnCount(3);
        picturesAdapter.resetItems();
        // The adapter is started here and again in each onResume.
        picturesAdapter.start();
        picturesAdapter.setEmptyStateListener(new PictureEmptyViewFactory(this));

        picturesGrid = (StickyGridHeadersGridView) findViewById(R.id.pictures_grid);
        if (picturesGrid != null) {
            picturesGrid.setAdapter(picturesAdapter);
            picturesGrid.setOnItemClickListener(new PictureClickListener(this));
        }
        ((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.createClearSplatGroup(groupUri, GroupSplatType.Pictures));
    }

    public void onRequestPermissionsResult(int requestcode, String permission[], int result[]) {
        Logger.debug((new StringBuilder()).append("onRequestPermissionsResult: requestCode=").append(requestcode).append(" ").append(PermissionUtils.describeResults(permission, result)).toString());
        super.onRequestPermissionsResult(requestcode, permission, result);
        // Empty arrays arrive when the permission request was interrupted, and then only a log
        // line is written.
        if (permission.length == 0 && result.length == 0)
            Logger.info("empty permissions and/or grantResults");
         else if (requestcode == 23 || requestcode == 29) {
         if (PermissionUtils.allGranted(result)) {
             cameraFileUri = ToastUtils.startCamera(this, 2);
         } else if (requestcode == 23)
             PermissionUtils.showRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
         else

             PermissionUtils.showRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied);
        }
    }

    protected void onResume() {
        super.onResume();
        // The TimeInGroupPhoto timing started here is stopped in onPause.
        BbmApplication.getEventTracker().startTiming(TimedEvent.TimeInGroupPhoto);
        // This group's picture-list notifications are suppressed while the screen is resumed.
        BbmApplication.getNotificationManager().setIgnoreKey(GroupUtils.buildIgnoreNotificationKey(groupUri, "groupPictureList"));
        pictureListener.activate();
        toolbar.monitor.activate();
        picturesAdapter.start();
    }

    protected void onPause() {
        // Stops what onResume started and clears the ignore key before the base onPause.
        pictureListener.deactivate();
        toolbar.monitor.deactivate();
        picturesAdapter.stop();
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        BbmApplication.getEventTracker().stopTiming(TimedEvent.TimeInGroupPhoto);
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The source is refreshed one last time before the reference is dropped.
        picturesSource.refresh();
        picturesSource = null;
        if (toolbar != null) {
            toolbar.release();
            toolbar = null;
        }
        picturesAdapter.setEmptyStateListener(null);
        picturesAdapter.stop();
        picturesAdapter.release();
        picturesAdapter = null;
        // The grid adapter is removed before the grid reference is dropped.
        picturesGrid.setAdapter(null);
        picturesGrid.removeAllViewsInLayout();
        picturesGrid = null;
        emptyView.removeAllViews();
        imageLoader.detach(this);
        imageLoader = null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK replies are used. The picker delivers paths in the "all_path" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        // Only a non-empty array from the picker replaces the current paths.
                        String photoFiles[] = intent.getStringArrayExtra("all_path");
                        if (photoFiles != null && photoFiles.length > 0)
                            uploadPaths = photoFiles;
                    }
                    break;
                case 2:
                    // The camera file is registered with the media scanner; its paths are used
                    // only if the uri is known.
                    ImageUtils.scanMediaFile(getApplicationContext(), cameraFileUri);
                    if (cameraFileUri != null)
                        uploadPaths = FileUtils.getPaths(this, new Uri[] {
                                cameraFileUri
                        });
                    break;
            }
            // The upload runs only when at least one path exists. PictureUploadRunnable is run
            // with directExecutor once the group uri future completes, or right away if it already
            // has.
            if (uploadPaths != null && uploadPaths.length > 0) {
                com.google.common.util.concurrent.ListenableFuture<String> result =
                        GroupUtils.resolveGroupUri(groupUri);
                result.addListener(new PictureUploadRunnable(this, result), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            }
        }
    }
}
