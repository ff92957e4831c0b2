package com.pellario.neon.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ui.activities.ViewProfileActivity;

/**
 * The dialog shown at startup while the user's profile still lacks what it should show; its button
 * opens the user's own profile.
 */
public class StartupDialog extends AlertDialog implements DialogInterface.OnClickListener {

    final Activity activity;

    public StartupDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        setTitle(R.string.startup_dialog_title);
        setMessage(activity.getString(R.string.startup_dialog_message));
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.startup_dialog_open), this);
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            activity.startActivity(new Intent(activity, ViewProfileActivity.class)
                    .putExtra("user_uri", BbmApplication.getAdsModel().getUserUri())
                    .putExtra("user_is_self", true));
        }
    }
}
