package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.main.bbmds.ConversationPictureViewerToolbar;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.pager.PageTransformer;
import com.pellario.neon.ui.gallery.PhotoHost;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.util.Map;

/**
 * Pages through the pictures of one group conversation; a group uri and a starting picture key are
 * required, from the saved state or the intent.
 */
public final class ConversationPictureViewerActivity extends BaseActivity
    implements PhotoHost {

    /**
     * Flipped only by onPictureTapped, and only when an action bar exists, so it stays in step
     * with the bar.
     */
    private boolean actionBarVisible = true;

    private View lowerLayout;
    InlineImageTextView captionText;
    InlineImageTextView dateAddedText;

    String groupUri;    // required - uri of group to list pictures from

    // Pictures of the conversation.
    LazyList<MpcParticipant> pictureQuery;

    MpcParticipant currentPicture;

    // Map of picture keys to pictures.
    BackgroundTask<Map<String, MpcParticipant>> pictureLoader;

    BackgroundTask<com.google.common.collect.BiMap<Integer, String>> pictureKeySource;

    ConversationPictureViewerToolbar toolbar;

    PictureViewerPagerAdapter pagerAdapter;
    boolean initialPageSet = false;
    ProgressBar progressBar;
    ViewPager pager;

    // Key of the currently selected picture.
    final ObservableValue<String> selectedPictureKey = new ObservableValue<>("");
    boolean pageSelected = false;

    // Whether sharing is disabled; absent until read from the saved state or the intent.
    private Optional<Boolean> shareDisabled = Optional.absent();

    // Hides the share, save and set-as actions and secures the window.
    private boolean readOnly;

    // Listener for page changes.
    private final android.support.v4.view.ViewPager.SimpleOnPageChangeListener pageChangeListener =
        new PictureViewerPageListener(this);

    // Observer started in onResume and stopped in onPause.
    private final BackgroundTask2 visibilityListener =
        new PictureViewerRefreshTask(this);

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_conversation_picture_viewer);

        // If returning from a saved state, restore the group uri, picture key and share state.
        if (savedState != null) {
            // A restored non-empty uri or key wins over the intent; the intent is read only for
            // values the bundle lacks or left empty.
            groupUri = savedState.getString("groupUri");
            selectedPictureKey.set(savedState.getString("pictureKey"));
            // Once set here, shareDisabled is not read again from the intent below, so a restored
            // false stays false.
            shareDisabled = Optional.of(savedState.getBoolean("disableShare",
                false));
        }

        // Use group uri and picture id if passed via the intent.
        Intent intent = getIntent();
        // Nothing below works without a group uri, so onCreate returns before any view setup when
        // checkOrFinish returns true.
        if (TextUtils.isEmpty(groupUri)) {
            groupUri = intent.getStringExtra("groupUri");
            if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(groupUri),
                "ConversationPictureViewerActivity invoked without conversation uri")) return;
        }

        // The intent extra may be missing, leaving the key empty, which the following check
        // catches.
        if (TextUtils.isEmpty(selectedPictureKey.get())) {
            if (intent.hasExtra("pictureKey")) {
                selectedPictureKey.set(intent.getStringExtra("pictureKey"));
            }
            if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(selectedPictureKey.get()),
                "ConversationPictureViewerActivity invoked without initial group picture key")) return;
        }

        // If loading from a saved instance, restore readOnly state from the bundle, falling back
        // to the state from the activity intent. Otherwise, look for it in the intent.
        if (savedState != null) {
            // onSaveInstanceState never writes "readOnly", so after a restore the intent value is
            // the one used.
            readOnly = savedState.getBoolean("readOnly",
                getIntent().getBooleanExtra("readOnly", false));
        } else {
            readOnly = getIntent().getBooleanExtra("readOnly", false);
        }

        // If sharing not set from restore state...
        if (!(shareDisabled.isPresent())) {
            // Missing extra means sharing stays enabled.
            shareDisabled = Optional.of(intent.getBooleanExtra("disableShare", false));
        }

        // Secure the activity if share is disabled OR if readOnly.
        if ((shareDisabled.get()) || (readOnly)) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is
            // applied before any picture is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Must follow the groupUri checks above, since the query is keyed by that uri.
        pictureQuery = BbmApplication.getAdsModel().getChannelList(
            groupUri);
        pictureLoader = new PictureMapLoadTask(this);

        // Initialize progress bar.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Look up the view pager from the main layout.
        pager = (ViewPager) findViewById(R.id.pager);

        lowerLayout = findViewById(R.id.conversation_picture_viewer_lower_layout);

        // Caption.
        dateAddedText = (InlineImageTextView) findViewById(R.id.pic_date_added_text);
        captionText = (InlineImageTextView) findViewById(R.id.pic_caption_text);

        // Look up the toolbar and set an empty title.
        ConversationPictureViewerToolbar toolbar = (ConversationPictureViewerToolbar) findViewById(R.id.conversation_picture_viewer_toolbar);
        setupToolbar(toolbar, "");
        toolbar.setConversationUri(groupUri);

        // onResume, onPause and onDestroy all use this field, so it must be set before onCreate
        // ends.
        this.toolbar = toolbar;

        // Load the picture keys.
        pictureKeySource = new PictureKeysLoadTask(this);

        // Set up the pager with the currently known keys.
        pagerAdapter = new PictureViewerPagerAdapter(this, getSupportFragmentManager(),
            com.google.common.collect.HashBiMap.create(pictureKeySource.get()));
        pager.setPageTransformer(true, new PageTransformer());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // Nothing was set up if onCreate returned early.
        if (toolbar == null) {
            return;
        }

        // Shuts down the query and both loaders first, then the toolbar.
        pictureQuery.refresh();
        pictureKeySource.dispose();
        pictureLoader.dispose();

        // Dispose the toolbar's content, tasks and observers, then clear its views.
        if (toolbar.contentLayout != null) {
            toolbar.contentLayout.cleanup();
            toolbar.contentLayout.removeAllViewsInLayout();
            toolbar.contentLayout = null;
        }
        toolbar.titleTask.dispose();

        toolbar.conversationList.refresh();
        toolbar.statusMonitor.deactivate();
        toolbar.removeAllViewsInLayout();
        // Cleared last, after its content, title task, list and monitor have been shut down.
        toolbar = null;
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // Add page data listeners.
        visibilityListener.activate();

        // Start the toolbar's observer.
        toolbar.statusMonitor.activate();
    }

    /**
     * Stops observers before super.onPause, the reverse of the order used in onResume.
     */
    @Override
    protected final void onPause() {
        // Pause the page data listeners.
        visibilityListener.deactivate();

        toolbar.statusMonitor.deactivate();

        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putString("groupUri", groupUri);
        state.putString("pictureKey", selectedPictureKey.get());
        // Share state is saved unconditionally so a restore never falls back to the intent for it.
        state.putBoolean("disableShare", shareDisabled.get().booleanValue());
        super.onSaveInstanceState(state);
    }

    /**
     * Items are hidden rather than removed, so the one inflated menu serves both states; null
     * checks allow menus lacking an item.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Show the share, save and set as items only if sharing is not disabled.
        boolean visible =
            (!shareDisabled.isPresent()) || (!shareDisabled.get());
        visible = visible && !readOnly;    // disable if readOnly

        MenuItem shareMenuItem = menu.findItem(R.id.picture_share_menu);
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(visible);
        }

        MenuItem saveMenuItem = menu.findItem(R.id.picture_save_menu);
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(visible);
        }

        MenuItem setasMenuItem = menu.findItem(R.id.picture_set_as_menu);
        if (setasMenuItem != null) {
            setasMenuItem.setVisible(visible);
        }

        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_picture_viewer_menu, menu);
        return true;
    }

    /**
     * Returns false, leaving the item unhandled, when there is no current picture or its image has
     * no path.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if (currentPicture != null && item != null) {
            // Original image path of the current picture.
            String originalImagePath = currentPicture.fileTransfer.path;
            if (originalImagePath == null || originalImagePath.isEmpty()) {
                return false;
            } else {
                switch (item.getItemId()) {
                    case R.id.picture_share_menu:
                        // TIFF images are refused for share and set-as with a toast; save below
                        // does not check for TIFF.
                        if (ImageUtils
                            .isTiff(currentPicture.fileTransfer.path)) {
                            ToastUtils.showToast(BbmApplication.getInstance()
                                .getString(R.string.tiff_not_supported));
                        } else {
                            ImageViewerActivity.shareImage(this, originalImagePath);
                        }
                        break;
                    case R.id.picture_set_as_menu:
                        if (ImageUtils
                            .isTiff(currentPicture.fileTransfer.path)) {
                            ToastUtils.showToast(BbmApplication.getInstance()
                                .getString(R.string.tiff_not_supported));
                        } else {
                            Intent intent = new Intent(this, SetAsActivity.class);
                            intent.putExtra("extra_image_path",
                                originalImagePath);
                            startActivity(intent);
                        }
                        break;

                    case R.id.picture_save_menu:
                        // When external storage is not mounted, save does nothing and still
                        // reports the item as handled.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            final String filename = ImageUtils.getFileName(originalImagePath);
                            ImageUtils.saveImage(originalImagePath, this, filename);
                        }
                        break;
                    default:
                        result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Shows or hides the action bar and the caption area together; with no action bar nothing
     * changes.
     */
    @Override
    public final void onPictureTapped() {
        boolean visible = !actionBarVisible;
        final android.support.v7.app.ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            actionBarVisible = visible;

            // Show or hide the action bar together with the lower layout.
            if (actionBarVisible) {
                ab.show();

                lowerLayout.setVisibility(View.VISIBLE);
            } else {
                ab.hide();

                lowerLayout.setVisibility(View.GONE);
            }
        }
    }
}
