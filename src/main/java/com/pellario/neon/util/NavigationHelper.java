package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.activities.ViewProfileActivity;

/**
 * The screens that the profile and barcode screens lead to: sharing the user's own PIN, the
 * user's profile and the main screen.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /** Hands the user's own PIN to other apps through the share chooser. */
    public static void openShareScreen(Activity activity) {
        String pin;
        try {
            pin = BbmApplication.getAdsModel().getOwnPin();
        } catch (RuntimeException e) {
            Logger.w(e, "NavigationHelper: no PIN to share yet");
            return;
        }
        if (TextUtils.isEmpty(pin)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.custom_pin_share_to_feed_body, pin));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openShareDialog(Activity activity) {
        openShareScreen(activity);
    }

    /** The user's own profile. */
    public static void openProfile(Activity activity) {
        activity.startActivity(new Intent(activity, ViewProfileActivity.class));
    }

    /** The profile of the user with this uri. */
    public static void openProfile(Context context, String userUri) {
        final Intent intent = new Intent(context, ViewProfileActivity.class);
        intent.putExtra("user_uri", userUri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Back to the main screen, closing the screens above it. */
    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
