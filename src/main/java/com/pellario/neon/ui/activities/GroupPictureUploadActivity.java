/*
 * Previews a picture and collects a caption of up to 256 characters before an upload to a group or
 * conversation. onCreate takes the picture path from the intent, or from saved state when the
 * intent has none, and wires the toolbar, click listeners, caption watcher and layout listener
 * only when a path was found. Two worker threads are created with the instance; the static helpers
 * start the upload thread at most once, clear it and mark the upload as done. finish interrupts
 * the watcher thread and removes the upload response listener from the repository dispatcher.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.AppContext;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.util.StoragePaths;
import com.pellario.neon.util.ToastUtils;

import java.io.File;

public class GroupPictureUploadActivity extends ButtonToolbarActivity
{
    String picturePath = null;
    String conversationUri = null;
    String pendingPath = null;
    
    final AppContext appServices = BbmApplication.getModels();
    UploadResponseHandler uploadListener;
    /**
     * volatile makes a write from one thread visible to reads from other threads.
     */
    volatile boolean uploadDone = false;
    private ButtonToolbar toolbar;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new UploadLayoutListener(this);
    ImageView imagePreview;
    EditText captionInput;
    private FrameLayout imageFrame;
    final Object lock = new Object();
    /**
     * Both threads are created when the activity is constructed but not started here.
     */
    Thread uploadThread = new Thread(new UploadImageSaveRunnable(this));
    Thread watcherThread = new Thread(new UploadImageResizeRunnable(this));

    static void startUploadThread(GroupPictureUploadActivity activity)
    {
        // Starts the thread only while it is still NEW; Thread.start on a started thread throws
        // IllegalThreadStateException.
        if (activity.uploadThread != null && activity.uploadThread.getState() == Thread.State.NEW)
        {
            activity.uploadThread.start();
        }
    }

    static Thread clearUploadThread(GroupPictureUploadActivity activity)
    {
        // Drops the reference and always returns null.
        activity.uploadThread = null;
        return null;
    }

    static String getUploadDirectory(GroupPictureUploadActivity activity)
    {
        // The trailing separator lets a file name be appended directly.
        return StoragePaths.getDirectory(activity) + File.separator;
    }

    static boolean markUploadDone(GroupPictureUploadActivity activity)
    {
        // Always returns true after setting the flag.
        activity.uploadDone = true;
        return true;
    }

    public GroupPictureUploadActivity()
    {
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_group_picture_upload);
        // Both extras are read with null checks on the intent; conversationUri comes only from the
        // intent.
        picturePath = getIntent() == null ? null : getIntent().getStringExtra("picturePath");
        conversationUri = getIntent() != null ?  getIntent().getStringExtra("conversationUri") : null;
        
        // Saved state is used only when the intent gave no path and the bundle is non-empty.
        if ((picturePath == null || TextUtils.isEmpty(picturePath)) && savedInstanceState != null && !savedInstanceState.isEmpty())
        {
            picturePath = savedInstanceState.getString("picturePath");
        }
        
        // The negated check means setup runs only when a path exists; otherwise nothing below is
        // initialised.
        if (!ToastUtils.checkFailed(this, !TextUtils.isEmpty(picturePath),
                "GroupPictureUploadActivity invoked without picture path"))
        {
            InputMethodManager softInputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imagePreview = (ImageView)findViewById(R.id.groupImageToUpload);
            captionInput = (EditText)findViewById(R.id.groupImageCaption);
            TextLimiter.setMaxLength(captionInput, 256);
            imageFrame = (FrameLayout)findViewById(R.id.groupImageFrame);
            // The keyboard is requested for the caption field and the field is then focused.
            softInputManager.showSoftInput(captionInput, InputMethodManager.SHOW_IMPLICIT);
            captionInput.requestFocus();

            toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);
            toolbar.setTitle(getString(R.string.add_picture));
            toolbar.setPositiveButtonLabel(getResources().getString(R.string.upload));
            toolbar.setPositiveButtonEnabled(true);
            toolbar.setPositiveButtonOnClickListener(new UploadToolbarPositiveListener(this));
            toolbar.setNegativeButtonOnClickListener(new UploadToolbarNegativeListener(this));
            setButtonToolbar(toolbar);

            imagePreview.setOnClickListener(new UploadTextClickListener(this, softInputManager));
            imageFrame.setOnClickListener(new UploadFrameClickListener(this, softInputManager));
            captionInput.addTextChangedListener(new UploadCaptionWatcher(this));
            imagePreview.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            uploadListener = new UploadResponseHandler(this, (byte)0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        
        // Only non-empty values are saved, so a missing path is not written to the bundle.
        if (picturePath != null && !picturePath.isEmpty()) 
        {
            bundle.putString("picturePath", picturePath);
        }

        if (conversationUri != null && !conversationUri.isEmpty()) 
        {
            bundle.putString("conversationUri", conversationUri);
        }
    }

    @Override
    public void finish()
    {
        // Interrupting and then nulling the watcher means a second call to finish skips this step.
        if (watcherThread != null)
        {
            watcherThread.interrupt();
            watcherThread = null;
        }

        appServices.groupRepository.client.dispatcher.removeListener(uploadListener);
        super.finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
