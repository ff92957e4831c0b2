/*
 * When clicked, copies the group passphrase shown on the passphrase screen to the clipboard, then
 * shows a confirmation toast.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class PassphraseCopyListener
    implements View.OnClickListener
{

    PassphraseCopyListener(GroupPassphraseActivity grouppassphraseactivity)
    {
        activity = grouppassphraseactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String passphrase = activity.passphraseText.getText().toString();
        // ClipData and android.content.ClipboardManager exist only from API 11 (Honeycomb), so
        // older devices use the text-only android.text.ClipboardManager. The toast follows on both
        // paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            ((ClipboardManager)activity.getSystemService("clipboard")).setText(passphrase);
        } else
        {
            ((android.content.ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.copied_group_passphrase), passphrase));
        }
        ToastUtils.showToast(activity, activity.getString(R.string.copied_group_passphrase_toast));
    }

    final GroupPassphraseActivity activity;
}
