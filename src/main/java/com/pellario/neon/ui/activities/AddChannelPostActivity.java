/*
 * Screen for composing a channel post with a title, a message, an optional image and emoticons.
 * onCreate wires each view to listener classes that receive this activity and act on its
 * package-visible fields, so those fields are state shared between the activity and its listeners.
 * An image picked in another activity comes back through onActivityResult, and after recreation it
 * comes back from the saved path. Both routes go through loadChannelImage, which starts an
 * AvatarLoadTask, shows the progress bar, hides the image controls and disables submit. An
 * emoticon picked in the picker is inserted into whichever of the two text fields holds focus.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.EmoticonPicker;
import com.pellario.neon.ui.EmoticonPickerListener;
import com.pellario.neon.ui.InlineImageEditText;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

public class AddChannelPostActivity extends BaseActivity implements EmoticonPickerListener
{
    @SuppressWarnings("WeakerAccess")
    InlineImageEditText titleEditText;
    @SuppressWarnings("WeakerAccess")
    InlineImageEditText messageEditText;
    @SuppressWarnings("WeakerAccess")
    TextView messageCountView;
    ObservingImageView channelImageView;
    @SuppressWarnings("WeakerAccess")
    ImageButton cropButton;
    @SuppressWarnings("WeakerAccess")
    ImageButton cancelButton;
    ProgressBar progressBar;
    @SuppressWarnings("WeakerAccess")
    ImageButton addEmoticonButton;
    @SuppressWarnings("WeakerAccess")
    ImageButton addPictureButton;
    @SuppressWarnings("WeakerAccess")
    boolean emoticonOpen;
    @SuppressWarnings("WeakerAccess")
    ButtonToolbar toolbar;
    com.cropimage.CropImageIntentBuilder imageCropper;
    String channelUri;
    String channelImageMd5;
    String channelImagePath;
    @SuppressWarnings("WeakerAccess")
    EmoticonPicker emoticonPicker;
    /**
     * Set to true by loadChannelImage and reset by clearImageLoading.
     */
    boolean imageLoading;
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the activity; the delayed emoticon and keyboard runnables run there.
     */
    final Handler handler = new Handler();
    boolean isUploading;
    boolean submitPending;
    boolean hasText;
    /**
     * Stays -1 when the launching intent has no "initiator" extra.
     */
    int initiator = -1;

    // Hides the keyboard and shows the emoticon picker after a short delay
    static void openEmoticonPicker(AddChannelPostActivity activity)
    {
        ToastUtils.setKeyboardVisible(activity, false);
        // Set before the runnable is posted, so the flag is already true when ShowPostFormRunnable
        // runs 200 ms later.
        activity.emoticonOpen = true;
        activity.handler.postDelayed(new ShowPostFormRunnable(activity), 200);
    }

    /**
     * Resets the image-loading flag and always returns false, whatever the previous state was.
     */
    static boolean clearImageLoading(AddChannelPostActivity activity)
    {
        activity.imageLoading = false;
        return false;
    }

    /**
     * Registers both callbacks with BaseActivity at construction, before onCreate runs.
     */
    public AddChannelPostActivity()
    {
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_channel_post);
        // channelUri stays null if the intent has no channelURI extra.
        channelUri = getIntent().getStringExtra("channelURI");
        initiator = getIntent().getIntExtra("initiator", -1);

        channelImageView = (ObservingImageView)findViewById(R.id.channel_post_image);
        // The image view and its crop and cancel buttons start hidden; loadChannelImage hides them
        // again while an image loads.
        channelImageView.setVisibility(View.GONE);

        cropButton = (ImageButton)findViewById(R.id.channel_post_image_crop_button);
        cropButton.setOnClickListener(new AddChannelPostClickListener(this));
        cropButton.setVisibility(View.GONE);

        cancelButton = (ImageButton)findViewById(R.id.channel_post_image_cancel_button);
        cancelButton.setOnClickListener(new AddChannelPostClearListener(this));
        cancelButton.setVisibility(View.GONE);

        progressBar = (ProgressBar)findViewById(R.id.new_post_progress_bar);

        toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_channel_post));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.channel_post_action));
        toolbar.setPositiveButtonOnClickListener(new ChannelPostSubmitListener(this));
        toolbar.setNegativeButtonOnClickListener(new CloseClickListener(this));
        // Submit starts disabled, and loadChannelImage disables it again for each image load.
        toolbar.setPositiveButtonEnabled(false);
        setButtonToolbar(toolbar);

        titleEditText = (InlineImageEditText)findViewById(R.id.channel_add_post_title);
        // TextLimiter caps the title at 100 characters and, below, the message at 400.
        TextLimiter.setMaxLength(titleEditText, 100);
        titleEditText.setOnTouchListener(new AddChannelPostTouchListener(this));

        messageEditText = (InlineImageEditText)findViewById(R.id.channel_add_post_message);
        TextLimiter.setMaxLength(messageEditText, 400);
        messageEditText.addTextChangedListener(new ChannelPostTextWatcher(this));
        // The message field takes initial focus, so an emoticon picked before the user touches
        // either field goes into the message.
        messageEditText.requestFocus();
        messageEditText.setOnFocusChangeListener(new AddChannelPostFocusListener(this));
        messageEditText.setOnTouchListener(new AddChannelTouchListener(this));

        messageCountView = (TextView)findViewById(R.id.channel_post_message_count);
        // The counter is filled with 0 at start by formatting the channel_post_count string;
        // ChannelPostTextWatcher is attached to the message field above.
        messageCountView.setText(String.format(getResources().getString(R.string.channel_post_count), 0));

        addPictureButton = (ImageButton)findViewById(R.id.channel_post_add_picture);
        addPictureButton.setOnClickListener(new ChannelAvatarClickListener(this));

        addEmoticonButton = (ImageButton)findViewById(R.id.channel_post_add_emoticon);
        addEmoticonButton.setOnClickListener(new AddChannelClickListener(this));
        emoticonPicker = (EmoticonPicker)findViewById(R.id.add_post_emoticon_picker);
        emoticonPicker.setVisibility(View.GONE);
        emoticonPicker.setEmoticonPickerListener(this);
    }

    public static int REQUEST_IMAGE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 with result code 10 carries an imageUrl extra; the stored MD5 is cleared
        // first, and a null URL leaves the current image as it is.
        if (requestCode == 1 && resultCode == 10)
        {
            channelImageMd5 = null;
            String imageUrl = data.getStringExtra("imageUrl");
            if (imageUrl != null)
            {
                loadChannelImage(imageUrl);
            }
        }

        // Request 2 with RESULT_OK carries a file path in the extras, which is loaded without
        // clearing channelImageMd5.
        if (requestCode == 2 && resultCode == RESULT_OK)
        {
            loadChannelImage(data.getExtras().getString("path"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle icicle)
    {
        super.onSaveInstanceState(icicle);

        // Only the image path and MD5 are saved; onRestoreInstanceState reloads the image from the
        // path so the preview comes back after recreation.
        icicle.putString("mChannelImagePath", channelImagePath);
        icicle.putString("mChannelImageMd5", channelImageMd5);
    }

    @Override
    public void onRestoreInstanceState(Bundle icicle)
    {
        super.onRestoreInstanceState(icicle);

        channelImagePath = icicle.getString("mChannelImagePath");
        channelImageMd5 = icicle.getString("mChannelImageMd5");

        // A null or empty saved path means no image was chosen, so nothing is reloaded.
        if (!StringUtils.isEmpty(channelImagePath))
        {
            loadChannelImage(channelImagePath);
        }
    }

    /**
     * Starts the image load and puts the screen into its loading state: progress shown, image and
     * its buttons hidden, submit disabled, imageLoading set to true.
     */
    private void loadChannelImage(String path)
    {
        new AvatarLoadTask(this, this, channelImageView, path).execute();
        progressBar.setVisibility(View.VISIBLE);
        channelImageView.setVisibility(View.GONE);
        cropButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        toolbar.setPositiveButtonEnabled(false);
        imageLoading = true;
    }

    @Override
    public final void onEmoticonSelected(String emoticon)
    {
        // Uses the focused view, not a stored target. If focus is not on an EditText nothing
        // happens; an EditText other than the two fields gets no emoticon but the picker state is
        // still reset.
        View view = getCurrentFocus();
        if (view instanceof EditText)
        {
            if (view == messageEditText)
            {
                EmoticonPicker.insertEmoticon(messageEditText, emoticon);
            }
            else if (view == titleEditText)
            {
                EmoticonPicker.insertEmoticon(titleEditText, emoticon);
            }

            resetEmoticonState();
        }
    }

    /**
     * Clears emoticonOpen at once and posts AddChannelPostHideKeyboardRunnable through the shared
     * handler 100 ms later.
     */
    @SuppressWarnings("WeakerAccess")
    final void resetEmoticonState()
    {
        emoticonOpen = false;
        handler.postDelayed(new AddChannelPostHideKeyboardRunnable(this), 100);
    }
}
