/*
 * Browses external storage to pick a file or, in save mode, a destination folder and filename.
 * Each directory level is its own instance of this activity: openDirectory starts a child with the
 * path in extra_current_path and request code 0, and a child's OK result is copied into this
 * instance's result before it finishes, so one selection unwinds the whole stack. Sort settings,
 * view mode, save mode, paths and icon loaders live in static fields shared by the stack. Only the
 * root instance, which is started without extra_current_path, resets them, computes rootPath and
 * the grid item width, and creates the icon loaders, which it alone releases. The file listing is
 * built in onResume, once the storage permission check passes.
 */
package com.pellario.neon.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.NestedNavigationStyle;
import com.pellario.neon.ui.RootNavigationStyle;
import com.pellario.neon.ui.SpinnerSelectionListener;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.util.PermissionCallback;
import com.pellario.neon.util.PermissionUtil;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends BaseActivity {

    /**
     * Static so that nested levels inherit the sort chosen higher up; onResume restores the
     * spinners from these values.
     */
    static int sortTypeIndex = FileSortOrder.DEFAULT;
    static boolean sortAscending = true;

    /**
     * When true, updateGridLayout shows one column with the primary list adapter. When false, it
     * shows the configured column count with the grid adapter.
     */
    private static boolean gridMode = true;

    /**
     * Created only by the root instance and reused by every nested instance.
     */
    static ImageDisplayRequest listIconLoader;
    static ImageDisplayRequest gridIconLoader;

    /**
     * Reassigned by every instance in onCreate and again in onResume, so they point at the
     * adapters of whichever instance was set up last.
     */
    static FilePickerListAdapter primaryFileAdapter;
    static FilePickerGridAdapter secondaryFileAdapter;

    private static boolean saveMode = false;
    private static String suggestedFilename = "";

    /**
     * Cell width for the grid, computed once by the root instance from the screen width.
     */
    static int gridItemWidth;

    /**
     * Taken from the root intent. It is null when that extra is absent, because getStringExtra
     * returns null for a missing key.
     */
    static String conversationUri = "";

    // State

    ListHeaderView pathHeader;
    GridView fileGrid;

    private LinearLayout sortingControls;
    private Spinner sortTypeSpinner;
    private Spinner sortOrderSpinner;

    EditText filenameInput;

    /**
     * Set by the sort callbacks and reset to false in onResume before the spinners are restored.
     */
    boolean refreshPending = false;
    boolean reloadPending = false;

    String currentPath;
    private static String rootPath;
    /**
     * True when this instance shows rootPath. It hides the path header and selects the navigation
     * style and the type filter.
     */
    private boolean atRootDirectory = false;

    /**
     * Cancelled in onPause and onDestroy if it has not finished.
     */
    FileSearchTask scanTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // A path extra marks a nested instance, which keeps the static state as the root instance
        // left it.
        String currentPath = intent.getStringExtra("extra_current_path");
        if (currentPath != null) {
            this.currentPath = currentPath;

        } else {
            FilePickerActivity.sortTypeIndex = FileSortOrder.DEFAULT;
            FilePickerActivity.sortAscending = true;
            FilePickerActivity.gridMode = true;

            FilePickerActivity.saveMode = intent.getBooleanExtra("extra_save_mode", false);
            FilePickerActivity.conversationUri = intent.getStringExtra("extra_conversation_uri");

            if (FilePickerActivity.saveMode) {
                FilePickerActivity.suggestedFilename = intent.getStringExtra("extra_save_suggested_filename");
            }

            // The picker starts at the external storage directory only when storage is mounted or
            // mounted read-only. Otherwise finish() is called, but onCreate carries on with
            // currentPath left null, which refreshFileList treats as nothing to show.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                finish();
            } else {
                FilePickerActivity.rootPath = Environment.getExternalStorageDirectory().toString();
                this.currentPath = FilePickerActivity.rootPath;
            }

            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            final int screenWidth = metrics.widthPixels;
            final int gridColumnCount = getResources().getInteger(R.integer.file_picker_grid_column_count);
            final int gutterWidth = getResources().getDimensionPixelSize(R.dimen.file_picker_grid_item_spacing);
            // The screen width, less the gutters between columns, is split evenly with integer
            // division. For example, 1080 pixels, 3 columns and 12-pixel spacing give (1080 - 24)
            // / 3 = 352.
            gridItemWidth = (screenWidth - (gutterWidth * (gridColumnCount - 1))) / gridColumnCount;

            listIconLoader = new ImageDisplayRequest(this, getResources().getDimensionPixelSize(R.dimen.file_picker_list_item_icon_size));
            listIconLoader.setOptions(new ImageOptions());

            final ImageOptions gridOptions = new ImageOptions();
            gridOptions.setCacheFraction(1.0f / 4.0f);
            gridIconLoader = new ImageDisplayRequest(this, gridItemWidth);
            gridIconLoader.setOptions(gridOptions);
        }

        // TextUtils.equals tolerates null, so a null path matches only a null root.
        atRootDirectory = TextUtils.equals(FilePickerActivity.rootPath, this.currentPath);

        prepareWindow();
        // Root and nested instances get different navigation styles. This and the window, theme
        // and transition setup are all applied before super.onCreate runs.
        setNavigationStyle(atRootDirectory ? new RootNavigationStyle() : new NestedNavigationStyle());
        prepareTheme();
        prepareTransitions();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_picker);

        // Adapters are created here and again on every onResume.
        primaryFileAdapter = new FilePickerListAdapter(this);
        secondaryFileAdapter = new FilePickerGridAdapter(this, this);

        final Spinner typeFilterSpinner = (Spinner) findViewById(R.id.type_filter);
        filenameInput = (EditText) findViewById(R.id.filename_input);
        // Save mode shows the filename field, prefilled with the suggested name when one was
        // given.
        if (FilePickerActivity.saveMode) {
            filenameInput = (EditText) findViewById(R.id.filename_input);
            filenameInput.setVisibility(View.VISIBLE);
            if (null != FilePickerActivity.suggestedFilename) {
                filenameInput.setText(FilePickerActivity.suggestedFilename);
            }
        } else if (atRootDirectory) {
            filenameInput.setVisibility(View.GONE);
            // Insertion order becomes spinner order: an SD card entry when one is found, then the
            // public movies, music, downloads and pictures directories, then the index-4 type key
            // with a null path. The keys are read from the filter type array by fixed index, so
            // that array needs at least five entries. Putting a key that already exists keeps its
            // first position but stores the later path.
            final LinkedHashMap<String, String> storageEntries = new LinkedHashMap<>();

            final List<String> fileTypeKeys = Arrays.asList(getResources().getStringArray(R.array.file_picker_filter_type_list));

            storageEntries.putAll(findExternalStorageRoots(getResources().getString(R.string.file_picker_sd_card_label)));
            storageEntries.put(fileTypeKeys.get(3), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString());
            storageEntries.put(fileTypeKeys.get(2), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString());
            storageEntries.put(fileTypeKeys.get(1), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
            storageEntries.put(fileTypeKeys.get(0), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
            storageEntries.put(fileTypeKeys.get(4), null);

            final ArrayList<String> storageKeys = new ArrayList<>(storageEntries.keySet());
            final TitledSpinnerAdapter typeFilterAdapter = new TitledSpinnerAdapter(FilePickerActivity.this, getString(R.string.file_picker_type), storageKeys);

            typeFilterSpinner.setAdapter(typeFilterAdapter);
            typeFilterSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(typeFilterAdapter, new FilePickerSelectionListener(this, storageEntries, storageKeys)));
            // Starts on the last entry, which with distinct keys is the index-4 type key mapped to
            // null.
            typeFilterSpinner.setSelection(typeFilterSpinner.getAdapter().getCount() - 1);
        }

        sortingControls = (LinearLayout) findViewById(R.id.sorting_controls);

        final List<String> sortTypesList = Arrays.asList(getResources().getStringArray(R.array.file_picker_sort_types));
        final TitledSpinnerAdapter sortTypeAdapter = new TitledSpinnerAdapter(FilePickerActivity.this, getString(R.string.file_picker_sort), sortTypesList);
        final List<String> sortOrderList = Arrays.asList(getResources().getStringArray(R.array.file_picker_sort_order));
        final TitledSpinnerAdapter sortOrderAdapter = new TitledSpinnerAdapter(FilePickerActivity.this, getString(R.string.file_picker_order), sortOrderList);

        sortTypeSpinner = (Spinner) findViewById(R.id.sort_type_spinner);
        sortTypeSpinner.setAdapter(sortTypeAdapter);
        sortTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(sortTypeAdapter, new FilePickerModeListener(this)));

        sortOrderSpinner = (Spinner) findViewById(R.id.sort_order_spinner);
        sortOrderSpinner.setAdapter(sortOrderAdapter);
        sortOrderSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(sortOrderAdapter, new FilePickerToggleListener(this)));

        fileGrid = (GridView) findViewById(R.id.files);
        fileGrid.setOnItemClickListener(new FilePickerItemClickListener(this));

        pathHeader = (ListHeaderView) findViewById(R.id.path);

        final ButtonToolbar toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);

        // In save mode with no current path, setup stops here, before the toolbar title, the
        // buttons and the cancel listener are set.
        if (FilePickerActivity.saveMode) {
            if (TextUtils.isEmpty(this.currentPath)) {
                return;
            }

            toolbar.setTitle(getResources().getString(R.string.save));
            toolbar.setDisplayOption(ToolbarDisplayOption.NORMAL);
            toolbar.setPositiveButtonEnabled(true);
            toolbar.setPositiveButtonLabel("");
            toolbar.setNegativeButtonLabel("");
            toolbar.setPositiveButtonOnClickListener(new FilePickerSaveClickListener(this));

        } else {
            toolbar.setTitle(getResources().getString(R.string.file_picker_select_file));
            toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
        }

        toolbar.setNegativeButtonOnClickListener(new FilePickerCancelClickListener(this));

        setupToolbar(toolbar, toolbar.getDisplayOption() == ToolbarDisplayOption.NEGATIVE_ONLY, toolbar.getNegativeButtonOnClickListener());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops an unfinished scan when the activity leaves the foreground. A finished task is
        // left alone.
        if (scanTask != null) {
            if (scanTask.getStatus() != AsyncTask.Status.FINISHED) {
                scanTask.cancel(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the root instance created the shared icon loaders, so only it releases them. Nested
        // instances leave the loaders to the levels still on the stack.
        if (getIntent().getStringExtra("extra_current_path") == null) {
            if (FilePickerActivity.listIconLoader != null) {
                FilePickerActivity.listIconLoader.release();
            }

            if (FilePickerActivity.gridIconLoader != null) {
                FilePickerActivity.gridIconLoader.release();
            }
        }

        if (scanTask != null) {
            if (scanTask.getStatus() != AsyncTask.Status.FINISHED) {
                scanTask.cancel(true);
            }

            scanTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child leaves this instance open at its own directory.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request 0 comes from openDirectory. The child's selected path and transfer id are
            // passed up unchanged and this level also finishes, so the result reaches the original
            // caller one level at a time.
            case 0: {
                final Intent result = new Intent();
                result.putExtra("extra_selected_file_path", data.getStringExtra("extra_selected_file_path"));
                result.putExtra("extra_active_file_transfert_id", data.getStringExtra("extra_active_file_transfert_id"));
                setResult(RESULT_OK, result);

                finish();

                break;
            }
            // A path that is an existing file ends the picker with that file. Anything else,
            // including a path that does not exist, is opened as a new directory level.
            case 1: {
                final String selectedFile = data.getStringExtra("extra_selected_file_path");
                final File file = new File(selectedFile);

                if (file.isFile()) {
                    returnSelectedFile(selectedFile);

                } else {
                    openDirectory(selectedFile);
                }

                break;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fresh adapters are made on each resume, replacing the static references that other
        // instances also read.
        primaryFileAdapter = new FilePickerListAdapter(this);
        secondaryFileAdapter = new FilePickerGridAdapter(this, this);

        // Request code 32 matches the case in onRequestPermissionsResult. Until the permission is
        // held, nothing is listed and the sort state is not restored.
        if (!PermissionUtil.checkOrRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 32,
                R.string.rationale_write_external_storage, new PermissionCallback(this))) {
            return;
        }

        refreshFileList();
        updateGridLayout();

        reloadPending = false;
        refreshPending = false;

        // Spinner positions come from the static sort state: sortTypeIndex minus one for the sort
        // type, and 0 for ascending or 1 for descending order.
        sortTypeSpinner.setSelection(sortTypeIndex - 1);
        sortOrderSpinner.setSelection(sortAscending ? 0 : 1);
        applySort();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("FilePickerActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtil.describeResults(permissions, grantResults));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty arrays when a permission request is interrupted. That case is
        // logged and ignored.
        if (permissions.length == grantResults.length && permissions.length == 0) {
            Logger.warn("empty permissions and/or grantResults");
            return;
        }

        switch (requestCode) {
            case 32:
                // A denial shows the denied rationale and passes request code 32 again.
                if (!PermissionUtil.allGranted(grantResults)) {
                    PermissionUtil.showDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            R.string.rationale_write_external_storage_denied, 32, new PermissionCallback(this));
                }
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save mode shows only the add-folder item and hides and disables search, the view toggle
        // and sort; outside save mode it is the other way round.
        if (menu != null) {
            final MenuItem searchItem = menu.findItem(R.id.file_search_menu);
            final MenuItem addFolderMenu = menu.findItem(R.id.file_picker_addfolder);
            final MenuItem toggleGridView = menu.findItem(R.id.file_picker_gridview);
            final MenuItem sortButton = menu.findItem(R.id.file_picker_sort);

            if (searchItem != null) {
                searchItem.setVisible(!FilePickerActivity.saveMode);
                searchItem.setEnabled(!FilePickerActivity.saveMode);
            }

            if (addFolderMenu != null) {
                addFolderMenu.setVisible(FilePickerActivity.saveMode);
                addFolderMenu.setEnabled(FilePickerActivity.saveMode);
            }

            if (toggleGridView != null) {
                toggleGridView.setVisible(!FilePickerActivity.saveMode);
                toggleGridView.setEnabled(!FilePickerActivity.saveMode);
                // The title and icon follow gridMode. They are refreshed whenever updateGridLayout
                // invalidates the menu.
                toggleGridView.setTitle(getResources()
                        .getString(FilePickerActivity.gridMode ? R.string.file_picker_grid : R.string.file_picker_list));
                toggleGridView.setIcon(getResources()
                        .getDrawable(FilePickerActivity.gridMode ? R.drawable.ic_grid : R.drawable.ic_list));
            }

            if (sortButton != null) {
                sortButton.setVisible(!FilePickerActivity.saveMode);
                sortButton.setEnabled(!FilePickerActivity.saveMode);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        final MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.file_picker_select_menu, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.file_search_menu);
        final SearchView sv = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(searchMenuItem);

        // Expanding or collapsing the search item is handled by FilePickerMenuListener and query
        // text by FilePickerQueryListener. The search view starts collapsed.
        android.support.v4.view.MenuItemCompat.setOnActionExpandListener(searchMenuItem, new FilePickerMenuListener(this));

        sv.setQueryHint(getString(R.string.search));
        sv.setOnQueryTextListener(new FilePickerQueryListener(this));
        sv.onActionViewCollapsed();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Items handled here return true; all others go to the superclass.
        boolean result = true;

        switch (itemId) {
            case R.id.file_picker_addfolder: {
                final FileEntry createFolderDialog = FileEntry.newInstance();
                createFolderDialog.setTitle(R.string.file_picker_add_folder);
                createFolderDialog.setText(getString(R.string.file_picker_new_folder));
                createFolderDialog.setLeftButton(R.string.cancel);
                createFolderDialog.setRightButton(R.string.add);
                // The dialog's right button is handled by CreateFolderClickListener, which
                // receives the dialog itself.
                createFolderDialog.rightButtonListener = new CreateFolderClickListener(this, createFolderDialog);
                createFolderDialog.show(this);
                break;
            }
            case R.id.file_picker_sort: {
                sortingControls.setVisibility(sortingControls.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                break;
            }
            case R.id.file_picker_gridview: {
                // Flipping the mode rebuilds the column count, spacing, padding and adapter.
                FilePickerActivity.gridMode = !FilePickerActivity.gridMode;
                updateGridLayout();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }

        return result;
    }

    void openDirectory(final String path) {

        // Hides the sort controls before leaving, so they are closed when the user returns to this
        // level.
        sortingControls.setVisibility(View.GONE);

        final Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("extra_current_path", path);
        // The transfer id is forwarded so that every level hands back the same id.
        intent.putExtra("extra_active_file_transfert_id", getIntent().getStringExtra("extra_active_file_transfert_id"));

        // Request code 0 routes the child's result to the relay case in onActivityResult.
        startActivityForResult(intent, 0);
    }

    final void applySort() {

        ((FilePickerListAdapter) fileGrid.getAdapter())
                .sortFiles(FilePickerActivity.sortTypeIndex, FilePickerActivity.sortAscending);

        sortingControls.setVisibility(View.GONE);

    }

    /**
     * The first selection after onResume only restores the spinners; later ones sort.
     */
    final void onSortTypeChanged() {
        refreshPending = true;
    }

    final void onSortOrderChanged() {
        reloadPending = true;
    }

    /**
     * Sends the path and the forwarded transfer id back with RESULT_OK and closes this level.
     * Parent levels relay the result through request code 0.
     */
    void returnSelectedFile(final String selectedFile) {
        final Intent result = new Intent();
        result.putExtra("extra_selected_file_path", selectedFile);
        result.putExtra("extra_active_file_transfert_id",
                getIntent().getStringExtra("extra_active_file_transfert_id"));

        setResult(RESULT_OK, result);

        finish();
    }

    final void refreshFileList() {

        // A null or empty path leaves the header and the adapters as they are.
        if (!TextUtils.isEmpty(currentPath)) {
            pathHeader.setLeftLabel(currentPath);
            pathHeader.setVisibility(atRootDirectory ? View.GONE : View.VISIBLE);
            pathHeader.setRightLabel(null);

            final View filterLabel = findViewById(R.id.type_filter);
            if (filterLabel != null) {
                // The type filter shows only at the root and outside save mode, which is where
                // onCreate built it.
                filterLabel.setVisibility(atRootDirectory && !FilePickerActivity.saveMode ? View.VISIBLE : View.GONE);
            }

            final File file = new File(currentPath);

            if (file.isDirectory()) {
                // Is a directory, so going to display a list of files and directories.
                final File[] fileList = file.listFiles();
                // listFiles returns null for an unreadable directory, and both adapters then
                // receive null instead of a list. A path that is not a directory leaves the
                // adapters untouched.
                primaryFileAdapter.setFiles(fileList != null ? Arrays.asList(fileList) : null);
                secondaryFileAdapter.setFiles(fileList != null ? Arrays.asList(fileList) : null);
            }
        }
    }

    private void updateGridLayout() {
        // When gridMode is true the grid gets one column, no spacing or padding, and the primary
        // adapter. When it is false it gets the configured column count, the item spacing as
        // vertical spacing and padding on all sides, and the secondary adapter.
        fileGrid.setNumColumns(FilePickerActivity.gridMode ? 1 : getResources().getInteger(R.integer.file_picker_grid_column_count));

        final int spacingSize = getResources().getDimensionPixelSize(R.dimen.file_picker_grid_item_spacing);
        fileGrid.setVerticalSpacing(FilePickerActivity.gridMode ? 0 : spacingSize);

        final int padding = FilePickerActivity.gridMode ? 0 : spacingSize;
        fileGrid.setPadding(padding, padding, padding, padding);
        fileGrid.setAdapter(FilePickerActivity.gridMode ? FilePickerActivity.primaryFileAdapter : FilePickerActivity.secondaryFileAdapter);

        // Redraws the options menu so the toggle's title and icon match the new mode.
        invalidateOptionsMenu();
    }

    /**
     * Returns at most one entry, keyed by the given label, naming a removable storage root.
     */
    private static LinkedHashMap<String, String> findExternalStorageRoots(final String sdCardString) {
        final LinkedHashMap<String, String> externalSdCard = new LinkedHashMap<>();
        final List<String> extSdPath = new ArrayList<>();

        extSdPath.add("/mnt/extSdCard/");
        extSdPath.add("/mnt/external_sd/");
        extSdPath.add("/storage/extSdCard/");
        extSdPath.add("/storage/external_SD/");
        extSdPath.add("/storage/ext_sd/");
        extSdPath.add("/storage/removable/sdcard1/");
        extSdPath.add("/storage/sdcard0/external_sdcard/");
        extSdPath.add("/mnt/sdcard/external_sd/");
        extSdPath.add("/storage/sdcard1/");
        extSdPath.add("/mnt/media_rw/sdcard1/");
        extSdPath.add("/removable/microsd/");
        extSdPath.add("/mnt/emmc/");

        // Candidates are tried in order and the first one with a non-null listFiles wins.
        // listFiles is null for a path that is missing, is not a directory or cannot be read.
        for (int i = 0; i < extSdPath.size(); i++) {
            final File sdCardRoot = new File(extSdPath.get(i));

            if (sdCardRoot.listFiles() != null) {
                externalSdCard.put(sdCardString, extSdPath.get(i));
                break;
            }
        }

        // The mount table is read only when no fixed candidate could be listed.
        if (externalSdCard.size() <= 0) {
            String mountPoints = "";
            try {
                // Error output is merged into the same stream, and the command's exit is awaited
                // after reading. Any exception is logged and leaves the output empty, so no entry
                // is added.
                Process mount = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
                InputStream in = mount.getInputStream();
                byte[] buffer = new byte[1024];
                int read;

                while ((read = in.read(buffer)) != -1) {
                    mountPoints = mountPoints + new String(buffer, 0, read);
                }
                in.close();
                mount.waitFor();

            } catch (Exception e) {
                Logger.error(e);
            }

            // Output that is empty after a failure splits into one empty line, which matches
            // nothing.
            for (String mountPointLine : mountPoints.split("\n")) {
                // Lines that mention asec, in any case, are skipped.
                if (mountPointLine.toLowerCase(Locale.US).contains("asec")) {
                    continue;
                }

                // A kept line must mention vold, then one of the listed filesystem types, then rw,
                // in that order and ignoring case. For example, "/dev/block/vold/public
                // /mnt/media_rw/card vfat rw 0 0" has two space-separated tokens that start with
                // "/". The device token contains vold and is skipped, and the mount path is kept
                // if it can be listed.
                if (mountPointLine.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    final String[] lines = mountPointLine.split(" ");

                    for (String mountPoint : lines) {
                        if (!mountPoint.startsWith("/")) {
                            continue;
                        }

                        if (mountPoint.toLowerCase(Locale.US).contains("vold")) {
                            continue;
                        }

                        File mountFile = new File(mountPoint);
                        // The primary external storage directory is excluded, so it is never
                        // offered as the SD card.
                        if (mountFile.listFiles() == null || mountFile.getPath().equals(Environment.getExternalStorageDirectory().toString())) {
                            continue;
                        }

                        // If we arrive at here, we have a good mount point
                        externalSdCard.put(sdCardString, mountPoint);
                    }
                }
            }
        }

        return externalSdCard;
    }
}
