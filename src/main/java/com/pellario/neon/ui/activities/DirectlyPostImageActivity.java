/*
 * Posts one picture with an optional caption of at most 400 characters. The image path comes from
 * the saved state, or else from the intent, and the intent extra is removed once read. Each
 * qualifying resume starts a compression task. The edit menu sends the compressed or original
 * image to a crop editor, and its result restarts compression. Sending sets posting and runs
 * PostImagePathTask, which calls onPostPathReady to submit a SharePhoto and finish with RESULT_OK.
 * onPause and onDestroy cancel both tasks, and onPause clears posting so a late result is ignored.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cropimage.CropImageIntentBuilder;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.SharePhoto;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.SendEditText;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.util.ToastUtils;

public class DirectlyPostImageActivity extends BaseActivity {

    ObservingImageView imageView;
    // The original image path.
    String imagePath;
    // The compressed image path.
    String compressedImagePath;

    String imageMd5;
    private int editRequestCode = 100;
    SendEditText messageInput;
    private View progressLayout;

    boolean posting;
    long postStartTime;
    private TextLimiter charCounter;

    boolean pendingRecompress;

    PostImagePathTask postTask;
    private PostImageLoadTask compressTask;

    // Called with the path of the picture to post; an empty path means the post failed.
    void onPostPathReady(String path) {
        // posting is cleared by onPause, so a task result arriving after the user left is dropped
        // here.
        if (!posting) {
            Logger.info("PostImage: Post cancelled");
        } else {
            // An empty path means the post failed. The activity finishes with RESULT_CANCELED and
            // a toast instead of submitting.
            if (TextUtils.isEmpty(path)) {
                posting = false;
                setResult(RESULT_CANCELED);
                ToastUtils.showLongToast(this, BbmApplication.getInstance().getString(R.string.picture_post_failed));
                finish();
                return;
            }
            setProgressVisible(false);
            String text = messageInput != null ? messageInput.getText().toString().trim() : "";
            // The md5 is filled in elsewhere; a missing one becomes "" so SharePhoto always gets a
            // non-null value.
            if (imageMd5 == null) {
                Logger.warn("PostImage: Md5 value is null");
                imageMd5 = "";
            }
            BbmdsModel model = BbmApplication.getAdsModel();
            model.submit(new SharePhoto(text, imageMd5, path));
            BbmApplication.getEventTracker().postedPictureCount++;
            posting = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    void startPosting() {
        // Set before the task starts so an onPause during the post can see it and cancel.
        posting = true;
        ToastUtils.hideKeyboard(this, true);
        setProgressVisible(true);
        postStartTime = System.currentTimeMillis();
        postTask = new PostImagePathTask(this);
        postTask.execute();
    }

    private void setProgressVisible(boolean visible) {
        if (progressLayout != null) {
            if (visible) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            compressedImagePath = savedInstanceState.getString("compressed_image_path");
        }

        // Otherwise take the image path from the intent.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = getIntent().getStringExtra("image_path");
            if (imagePath != null) {
                getIntent().removeExtra("image_path");
            } else {
                Logger.error("PostImage: Failed to display the activity since image uri is null");
                finish();
            }
        }

        setContentView(R.layout.activity_directly_post_image);

        progressLayout = findViewById(R.id.progress_layout);

        View sendBtn = findViewById(R.id.send_button);
        if (null != sendBtn) {
            sendBtn.setOnClickListener(new DirectPostImageClickListener(this));
        }

        EmoticonPanelViewLayout emoticonPanelViewLayout =
            (EmoticonPanelViewLayout) findViewById(R.id.directly_post_emoticonPanelViewLayout);
        EmoticonInputPanel inputPanel = (EmoticonInputPanel)findViewById(R.id.emoticon_input_panel) ;
        if ((null != emoticonPanelViewLayout) && (null != inputPanel)) {
            inputPanel.enableSendButton();
            emoticonPanelViewLayout.setEmoticonInputPanel(inputPanel);

            messageInput = inputPanel.getMessageInput();
            if (null != messageInput) {
                messageInput.setOnEditorActionListener(new DirectPostImageEditorActionListener(this));

                String imageDescription =
                    getIntent().getStringExtra("image_description");
                if (!TextUtils.isEmpty(imageDescription)) {
                    messageInput.setText(imageDescription);
                    getIntent().removeExtra("image_description");
                }

                // Kept so onDestroy can detach the limiter from the input.
                charCounter = TextLimiter.setMaxLength(messageInput, 400);
            }
        }

        imageView = (ObservingImageView) findViewById(R.id.directly_post_imageview);
        if (imageView != null) {
            imageView.setLimitedLengthAnimation(false);
            imageView
                .addOnLayoutChangeListener(new DirectPostImageLayoutListener(this, inputPanel));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.directly_post_title));
    }

    /** The picture is shown, or failed to load: the progress goes away. */
    void onImageLoaded() {
        setProgressVisible(false);
    }

    /**
     * Any earlier compression is cancelled first, so at most one compress task is live at a time.
     */
    void startCompression() {
        if (compressTask != null) {
            compressTask.cancel(true);
        }

        setProgressVisible(true);

        compressTask = new PostImageLoadTask(this);
        compressTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Compresses on first resume or when the last task was cancelled or has not finished; a
        // finished result is kept.
        if (imageView != null && (compressTask == null
            || compressTask.isCancelled()
            || compressTask.getStatus() != AsyncTask.Status.FINISHED)) {
            startCompression();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // An unfinished compression is cancelled here; onResume then sees it as cancelled and
        // restarts it.
        if (compressTask != null && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
            compressTask.cancel(true);
        }

        // Leaving mid-post abandons the post: the task is cancelled, progress is hidden, and
        // posting is cleared so onPostPathReady ignores any result.
        if (posting) {
            if (postTask != null && postTask.getStatus() != AsyncTask.Status.FINISHED) {
                postTask.cancel(true);
            }
            if (posting) {
                setProgressVisible(false);
            }
            posting = false;
            ToastUtils.showLongToast(this, BbmApplication.getInstance().getString(R.string.cancel_posting_picture));
        }
    }

    @Override
    protected void onDestroy() {
        // imageView is dereferenced without a check here, unlike in onResume.
        imageView.release();

        if (postTask != null) {
            postTask.cancel(true);
            postTask = null;
        }

        if (compressTask != null) {
            compressTask.cancel(true);
            compressTask = null;
        }

        if (charCounter != null) {
            charCounter.detach();
            charCounter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("image_path", imagePath);
        // Only a non-empty compressed path is saved; onCreate reads it back with imagePath.
        if (!TextUtils.isEmpty(compressedImagePath)) {
            outState.putString("compressed_image_path", compressedImagePath);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.direct_post_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.directly_post_edit:
                String srcImagePath;
                // The crop editor starts from the compressed image when one exists, else from the
                // original path.
                if (!TextUtils.isEmpty(compressedImagePath)) {
                    srcImagePath = compressedImagePath;
                } else {
                    srcImagePath = imagePath;
                }

                // Open the crop editor on the compressed image if there is one.
                CropImageIntentBuilder cropIntentBuilder = new CropImageIntentBuilder(null);
                cropIntentBuilder.doFaceDetection = false;
                cropIntentBuilder.circleCrop = false;
                // With returnData off, the cropped image is read back in onActivityResult from the
                // "path" extra, under editRequestCode (100).
                cropIntentBuilder.returnData = false;
                cropIntentBuilder.scale = true;
                cropIntentBuilder.sourceImage = Uri.parse(srcImagePath);
                cropIntentBuilder.scaleUpIfNeeded = true;
                cropIntentBuilder.outputMaxSize = 131072;
                startActivityForResult(cropIntentBuilder.getIntent(this), editRequestCode);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored, so the current image stays.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == editRequestCode) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                final String path = extras.getString("path");
                if (!TextUtils.isEmpty(path)) {
                    // The cropped file becomes the new compressed path, so a later edit or save
                    // uses it, and compression is started again on it.
                    compressedImagePath = path;
                    pendingRecompress = false;

                    startCompression();
                }
            }
        }
    }
}
