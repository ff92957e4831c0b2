/*
 * Copies the PIN shown in the activity's pinText view to the clipboard as plain text labelled
 * "simple text", then confirms with the pin_copied toast.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class PinCopyClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    PinCopyClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        Logger.debug("mPinCopyButton Clicked", ViewProfileActivity.class);

        // The text is read at click time, so it matches whatever the view shows then.
        final CharSequence pinText = activity.pinText.getText();
        final ClipData clip = ClipData.newPlainText("simple text", pinText);
        ToastUtils.copyToClipboard(activity, clip);
        ToastUtils.showToast(activity, activity.getString(R.string.pin_copied), -1);
    }
}
