/*
 * Copies the bound text message's body to the clipboard on click. It reads the holder's copyText
 * at click time, so a recycled holder, whose copyText is null, copies nothing.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.util.ProfileUtils;

/**
 * Listener for handling message selection (click)
 */
final class TextClickListener implements View.OnClickListener {

    final TextMessageHolder holder;

    TextClickListener(TextMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.copyText != null) {
            ProfileUtils.copyToClipboard(holder.context, holder.copyText);
        }
    }
}
