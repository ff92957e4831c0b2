/*
 * Shows one disappearing message, either an image or text, full screen with screen capture
 * blocked, and closes it on request. The static methods launch or re-deliver intents with
 * CLEAR_TOP and SINGLE_TOP, so the stop and countdown calls reach an already open instance through
 * onNewIntent. The static isShowing flag gates those two calls. The last decoded image is kept in
 * static fields under its ephemeral id, so recreating the viewer for the same id reuses it instead
 * of decoding again, and clearCache drops it. onCreate also marks the message viewed in the model
 * and locks the screen to the orientation it opened in.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EphemeralMetaData;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessagePriority;
import com.pellario.neon.ui.GifDrawable;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.ui.messages.TextMessageHolder;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.image.ImageUtils;

public class EphemeralViewActivity extends Activity {
    /**
     * Set by showImage and showText, and cleared by a stop intent or by back. stop and
     * updateCountdown do nothing while it is false, so they never open the viewer on their own.
     */
    public static boolean isShowing;
    /**
     * Paired with cachedImage; the two are set together only after a decode succeeds.
     */
    private static String cachedImageId;
    private static AdCreativeData cachedImage;
    private ObservingImageView imageView;
    private ProgressBar countdownProgress;
    private TextMessageHolder textMessageHolder;

    /**
     * Sends the file name, path and ephemeral id. The flag is set after the start request so later
     * stop and countdown calls are delivered.
     */
    public static void showImage(Context context, FileTransfer imageItem, EphemeralMetaData ephemeralMetaData) {
        Intent intent = new Intent(context, EphemeralViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EphemeralImageActivity.extra.suggested.filename", imageItem.fileName);
        intent.putExtra("EphemeralImageActivity.extra.image.path", imageItem.path);
        intent.putExtra("EphemeralImageActivity.extra.image.id", ephemeralMetaData.id);
        context.startActivity(intent);
        isShowing = true;
    }

    /**
     * The priority travels as a string and is parsed back with MessagePriority.fromString in
     * onCreate; the scale factor comes from the item's current text size.
     */
    public static void showText(Context context, MessageItem messageItem, EphemeralMetaData ephemeralMetaData) {
        Intent intent = new Intent(context, EphemeralViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EphemeralImageActivity.extra.Text.String", messageItem.message.text);
        intent.putExtra("EphemeralImageActivity.extra.scale_factor", messageItem.textSize.getValue());
        intent.putExtra("EphemeralImageActivity.extra.Sender.uri", messageItem.message.senderUri);
        intent.putExtra("EphemeralImageActivity.extra.image.id", ephemeralMetaData.id);
        intent.putExtra("EphemeralImageActivity.extra.Priority", messageItem.message.priority.toString());
        context.startActivity(intent);
        isShowing = true;
    }

    /**
     * The stop extra makes onNewIntent clear isShowing and finish.
     */
    public static void stop(Context context) {
        if (isShowing) {
            Intent intent = new Intent(context, EphemeralViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EphemeralImageActivity.extra.stop", true);
            context.startActivity(intent);
        }
    }

    /**
     * viewTime becomes the progress bar maximum and remainingTime its progress; 10 and 4 show 4 of
     * 10.
     */
    public static void updateCountdown(Context context, int remainingTime, int viewTime) {
        if (isShowing) {
            Intent intent = new Intent(context, EphemeralViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EphemeralImageActivity.extra.view.time", viewTime);
            intent.putExtra("EphemeralImageActivity.extra.remaining.time", remainingTime);
            context.startActivity(intent);
        }
    }

    public static void clearCache() {
        cachedImageId = "";
        cachedImage = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before any content is set, so it runs ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        String messageText = getIntent().getStringExtra("EphemeralImageActivity.extra.Text.String");
        String imageId = getIntent().getStringExtra("EphemeralImageActivity.extra.image.id");
        String priority = getIntent().getStringExtra("EphemeralImageActivity.extra.Priority");
        // An empty or missing text extra selects the image layout; any text selects the text
        // layout.
        if (TextUtils.isEmpty(messageText)) {
            setContentView(R.layout.activity_ephemeral_image);
            this.imageView = (ObservingImageView) findViewById(R.id.image_view);
            String suggestedFilename = getIntent().getStringExtra("EphemeralImageActivity.extra.suggested.filename");
            String imagePath = getIntent().getStringExtra("EphemeralImageActivity.extra.image.path");
            InlineImageTextView inlineImageTextView = (InlineImageTextView) findViewById(R.id.ephemeral_caption_field);
            // A caption appears only when a file name was passed, and the message is marked viewed
            // on this path as well.
            if (!TextUtils.isEmpty(suggestedFilename)) {
                inlineImageTextView.setVisibility(View.VISIBLE);
                inlineImageTextView.setText(suggestedFilename);
                BbmApplication.getAdsModel();
                BbmdsModel.markEphemeralViewed(imageId);
            } else {
                inlineImageTextView.setVisibility(View.GONE);
            }
            // TextUtils.equals treats two nulls as equal and otherwise compares contents, so a
            // matching id reuses the cached drawable without decoding.
            if (TextUtils.equals(cachedImageId, imageId)) {
                this.imageView.setObservableImage(cachedImage);
            } else {
                try {
                    // GIFs become an animated drawable. Other images are decoded against the
                    // screen size with CENTER_INSIDE, so they are sized for the display.
                    if (ImageUtils.isGif(imagePath)) {
                        cachedImage = new AdCreativeData(GifDrawable.decodeFromString(imagePath));
                        cachedImageId = imageId;
                        this.imageView.setObservableImage(cachedImage);
                    } else {
                        Point point = new Point();
                        getWindowManager().getDefaultDisplay().getSize(point);
                        Bitmap bitmap = ImageUtils.decodeBitmap(imagePath, point, ImageView.ScaleType.CENTER_INSIDE);
                        // A null bitmap leaves the view empty and the cache unchanged.
                        if (bitmap != null) {
                            Logger.error("ImageViewerActivity %s", String.format("Bitmap size is (%dW x %dH)", Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight())));
                            cachedImage = new AdCreativeData(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
                            cachedImageId = imageId;
                            this.imageView.setObservableImage(cachedImage);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // Out-of-memory is caught on its own, so a very large image leaves the view
                    // blank instead of ending the app.
                    Logger.warn("Neon unable to load image - OOM", e);
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // Runs even when decoding failed, so the message still counts as viewed.
                BbmApplication.getAdsModel();
                BbmdsModel.markEphemeralViewed(imageId);
            }
        } else {
            setContentView(R.layout.activity_ephemeral_text);
            // Falls back to a scale of 1.0 when no scale factor was passed.
            float scaleFactor = getIntent().getFloatExtra("EphemeralImageActivity.extra.scale_factor", 1.0f);
            String senderUri = getIntent().getStringExtra("EphemeralImageActivity.extra.Sender.uri");
            this.textMessageHolder = new TextMessageHolder(this, true);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ephemeral_text_field);
            linearLayout.addView(this.textMessageHolder.createView(getLayoutInflater(), linearLayout));
            Message2 message = new Message2();
            message.text = messageText;
            message.senderUri = senderUri;
            message.priority = MessagePriority.fromString(priority);
            // Builds a local incoming message carrying the sender, priority and scale, so the
            // holder can draw it like a chat bubble.
            MessageItem messageItem = new MessageItem(message, false, false, true, false, GroupActivity.INCOMING, new ObservableValue(Float.valueOf(scaleFactor)));
            this.textMessageHolder.setMessage(messageItem);
            View header = findViewById(R.id.message_header);
            if (header != null) {
                // INVISIBLE hides the header but keeps its space in the layout.
                header.setVisibility(View.INVISIBLE);
            }
            BbmApplication.getAdsModel();
            BbmdsModel.markEphemeralViewed(imageId);
        }
        this.countdownProgress = (ProgressBar) findViewById(R.id.countdown_progress);
        // The current rotation chooses between the normal and reversed lock. In landscape,
        // ROTATION_90 locks landscape and any other rotation, such as 270, locks reverse
        // landscape. In portrait, ROTATION_0 locks portrait and anything else locks reverse
        // portrait.
        int rotation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getRotation();
        // Lock the current orientation, including the reversed variants
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rotation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                return;
            }
        }
        if (rotation == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the flag before finishing so later calls to stop and updateCountdown do nothing.
        if (intent.getBooleanExtra("EphemeralImageActivity.extra.stop", false)) {
            isShowing = false;
            finish();
        }
        int viewTime = intent.getIntExtra("EphemeralImageActivity.extra.view.time", -1);
        int remainingTime = intent.getIntExtra("EphemeralImageActivity.extra.remaining.time", -1);
        // Only a positive view time updates the bar; intents without countdown extras read -1 and
        // leave it alone.
        if (viewTime > 0) {
            this.countdownProgress.setProgress(remainingTime);
            this.countdownProgress.setMax(viewTime);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the flag so later stop or countdown calls do not reopen the viewer.
        isShowing = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the view's image and recycles the text holder, while the static cache keeps its
        // drawable for reuse.
        if (this.imageView != null) {
            this.imageView.clearImage();
            this.imageView = null;
        }
        if (this.textMessageHolder != null) {
            this.textMessageHolder.recycle();
            this.textMessageHolder = null;
        }
        super.onDestroy();
    }
}
