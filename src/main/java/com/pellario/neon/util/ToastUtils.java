package com.pellario.neon.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.ui.activities.ActionCallback;
import com.pellario.neon.ui.activities.EphemeralViewActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Toasts, soft keyboard, camera and gallery intents, platform checks and the precondition checks
 * that activities run on their intent extras.
 */
public final class ToastUtils {

    /** The notice shown last, so that a caller can attach an action to it. */
    public static WeakReference<Notice> current;

    private static boolean suppressed;

    /** Keeps the notice shown last alive while {@link #current} refers to it. */
    private static Notice last;

    private ToastUtils() {
    }

    /** A shown toast; an attached action runs when the toast view is tapped. */
    public static final class Notice {
        public final Toast toast;
        public View.OnClickListener action;

        Notice(Toast toast) {
            this.toast = toast;
        }

        /** Shows the toast again, with the action attached to its view. */
        public void update() {
            if (toast.getView() != null) {
                toast.getView().setOnClickListener(action);
            }
            toast.show();
        }
    }

    // ---- toasts

    /** Shows text; a duration of 1 is long, anything else (0, -1) short. */
    public static void showToast(Context context, String text, int duration) {
        showToast(context, text, -1, 0, 0, duration);
    }

    /** Shows text at the given gravity and offsets; a gravity below 0 keeps the default place. */
    public static void showToast(Context context, String text, int gravity, int xOffset, int yOffset, int duration) {
        if (context == null || text == null) {
            return;
        }
        cancel();
        final Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity >= 0) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        last = new Notice(toast);
        current = new WeakReference<>(last);
        toast.show();
    }

    public static void showToast(Context context, String text) { showToast(context, text, Toast.LENGTH_SHORT); }
    public static void showToast(String text) { showToast(BbmApplication.getInstance(), text, Toast.LENGTH_SHORT); }
    public static void showToast(int textRes) { showToast(BbmApplication.getInstance().getString(textRes)); }
    public static void show(int textRes, int argRes) {
        final Context context = BbmApplication.getInstance();
        showToast(context, context.getString(textRes, context.getString(argRes)), Toast.LENGTH_SHORT);
    }
    public static void showLongToast(Context context, String text) { showToast(context, text, Toast.LENGTH_LONG); }

    /** Shows text whose tap runs the undo action. */
    public static void showUndoToast(Context context, String text, String undoLabel, View.OnClickListener undo) {
        showToast(context, text + " " + undoLabel, Toast.LENGTH_LONG);
        final Notice notice = current == null ? null : current.get();
        if (notice != null) {
            notice.action = undo;
            notice.update();
        }
    }

    /** Hides the notice shown last. */
    public static void cancel() {
        final Notice notice = current == null ? null : current.get();
        if (notice != null) {
            notice.toast.cancel();
        }
        current = null;
        last = null;
    }

    /** Suppresses notices while the screen is shown; they come back when it is hidden. */
    public static void onScreenResumed(Context context, boolean visible) { suppressed = visible; }
    /** Asks for post ads ahead of the chat list's need (force is not told apart: each ask is a prefetch). */
    public static void prefetchPostAds(Context context, boolean force) { AdStore.prefetchAd(context); }
    public static boolean isSuppressed() { return suppressed; }

    // ---- soft keyboard

    /** Shows or hides the soft keyboard for the activity's focused view. */
    public static void setKeyboardVisible(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        final InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) { setKeyboardVisible(activity, false); }
    public static void hideKeyboard(Activity activity, boolean clearFocus) { setKeyboardVisible(activity, false); }
    public static void showKeyboard(Activity activity) { setKeyboardVisible(activity, true); }

    /**
     * Focuses the input and shows the keyboard when asked to and no hardware keyboard is there.
     * Returns whether the keyboard was shown.
     */
    public static boolean showKeyboard(Activity activity, EditText input, boolean show) {
        input.requestFocus();
        if (!show || hasHardKeyboard(activity)) {
            return false;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        return true;
    }

    public static boolean hasHardKeyboard(Context context) {
        return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    /** The soft keyboard counts as visible while the hardware keyboard is hidden. */
    public static boolean isKeyboardVisible(Activity activity) {
        return activity.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    public static boolean isEmpty(EditText input) { return input == null || TextUtils.isEmpty(input.getText()); }
    public static boolean isBlank(EditText input) { return input == null || input.getText().toString().trim().isEmpty(); }

    // ---- screens

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen() { return isLargeScreen(BbmApplication.getInstance()); }
    public static int getScreenOrientation(Context context) { return context.getResources().getConfiguration().orientation; }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the first letter with a strong direction is right-to-left. */
    public static boolean isRtl(String text) {
        for (int i = 0; i < text.length(); i++) {
            final byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                return false;
            }
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsRtl(String text) {
        for (int i = 0; i < text.length(); i++) {
            final byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text holds explicit direction marks or embeddings. */
    public static boolean hasDirectionalChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\u200e' || c == '\u200f' || (c >= '\u202a' && c <= '\u202e')) {
                return true;
            }
        }
        return false;
    }

    public static String toLanguageTag(Locale locale) { return locale == null ? "" : locale.toLanguageTag(); }

    // ---- platform checks

    public static boolean isKitKatOrHigher() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT; }
    public static boolean isMarshmallowOrHigher() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }
    public static boolean isCalendarSupported() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH; }
    public static boolean isMuteKeySupported() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB; }
    public static boolean supportsDiagnostics() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean supportsReceiverForegroundFlag() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN; }
    public static boolean supportsRemoveAccountExplicitly() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1; }
    public static boolean isVideoPlaybackUnsupported() { return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN; }
    public static boolean isDeferredLoading() { return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT; }
    /** Whether the ephemeral message viewer shows a message now. */
    public static boolean isEphemeralActive() { return EphemeralViewActivity.isShowing; }

    // ---- comparisons

    public static int signum(long value) { return Long.signum(value); }

    // ---- precondition checks

    /**
     * Checks a precondition of an activity. When it does not hold, the message is logged and the
     * activity finishes. Returns true when the check failed.
     */
    public static boolean checkFailed(Activity activity, boolean condition, String message) {
        if (condition) {
            return false;
        }
        Logger.error(message);
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    public static boolean checkFails(boolean condition, String message) {
        if (!condition) {
            Logger.error(message);
        }
        return !condition;
    }

    /** Whether a message may be changed now; a refusal or an unknown answer is told to the user. */
    public static boolean checkCanModify(Activity activity, boolean quiet, Boolean allowed) {
        if (allowed != null && allowed) {
            return true;
        }
        if (!quiet) {
            showToast(activity, activity.getString(com.pellario.neon.R.string.conversation_message_recall_failed));
        }
        return false;
    }

    // ---- messages

    /** Outgoing messages that are not recalled yet can be retracted. */
    public static boolean canRetract(Message2 message) {
        return !message.incoming && message.recallStatus != MessageRecallStatus.Recalled;
    }

    /** Hands the message text to other apps through the share chooser. */
    public static void shareMessage(Message2 message, String conversationId) {
        final Context context = BbmApplication.getInstance();
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message.text).putExtra("conversationId", conversationId);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void copyToClipboard(Context context, ClipData clip) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
    }

    // ---- dialogs

    private static AlertDialog confirm(Activity activity, int messageRes, int buttonRes, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(messageRes).setPositiveButton(buttonRes, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static AlertDialog showDeleteDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return confirm(activity, com.pellario.neon.R.string.context_menu_option_delete, com.pellario.neon.R.string.delete, listener);
    }

    public static AlertDialog showRetractDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return confirm(activity, com.pellario.neon.R.string.positive_btn_delete_retract_confirmation, android.R.string.ok, listener);
    }

    public static AlertDialog showLargeTextDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return confirm(activity, com.pellario.neon.R.string.conversation_file_transfert_canceled_dialog_too_large, android.R.string.ok, listener);
    }

    /** A choice of gallery or camera; each runs its callback. */
    public static AlertDialog showImageSourceDialog(Activity activity, final ActionCallback gallery, final ActionCallback camera) {
        final String[] items = {"Gallery", "Camera"};
        return new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                (which == 0 ? gallery : camera).onAction();
            }
        }).show();
    }

    // ---- camera and gallery

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The public pictures folder is made on first use. */
    public static void initExternalStorage(Context context) {
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.warn("Could not create " + dir);
        }
    }

    /**
     * Starts the camera for a new picture file in the app's external pictures folder and returns
     * the file's uri, or null when no camera app is there.
     */
    public static Uri startCamera(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        final Uri uri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logger.warn("No camera app");
            return null;
        }
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** The app's own picture picker: its result holds the picked paths in "all_path", the first as its data. */
    public static Intent createPickImageIntent(Context context) {
        return new Intent(context, com.pellario.neon.util.imagepicker.ImagePickerActivity.class);
    }

    /** A gallery app's picker for one image: its result's data is the picked image. */
    public static Intent getImagePickIntent(Context c) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** The picked image: the result's data, or else the camera file. */
    public static Uri getResultUri(Intent data, Uri cameraUri) {
        return data != null && data.getData() != null ? data.getData() : cameraUri;
    }

    /** Hands the image to a cropper, which writes a square picture to outputPath. */
    public static void startCrop(Activity activity, Uri uri, int requestCode, String outputPath) {
        final Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Sends the image to a sharing app with the text as its caption. */
    public static void sendImage(Activity activity, Uri uri, int requestCode, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /** Formats a duration in seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long seconds) {
        final long h = seconds / 3600;
        final long m = (seconds % 3600) / 60;
        final long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
