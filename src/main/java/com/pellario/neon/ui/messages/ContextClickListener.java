/*
 * Copies the bound message's text to the clipboard when the message view is clicked. After recycle
 * has nulled the holder's copyText, a click copies nothing.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.util.ProfileUtils;

final class ContextClickListener implements View.OnClickListener {
    final ContextMessageHolder holder;

    ContextClickListener(ContextMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.copyText != null) {
            ProfileUtils.copyToClipboard(holder.context, holder.copyText);
        }
    }
}
