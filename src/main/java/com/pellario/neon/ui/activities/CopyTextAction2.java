/*
 * Copies a conversation's text to the clipboard: ConversationEmailTask builds the text and hands
 * it to deliverText, which places it on the clipboard as plain text and shows a confirmation
 * toast.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class CopyTextAction2 extends ConversationEmailTask {
    final GroupConversationActivity activity5;

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    CopyTextAction2(GroupConversationActivity groupConversationActivity, byte b) {
        this(groupConversationActivity);
    }

    private CopyTextAction2(GroupConversationActivity groupConversationActivity) {
        super(groupConversationActivity, (byte) 0);
        this.activity5 = groupConversationActivity;
    }

    @Override
    protected final void deliverText(StringBuilder stringBuilder) {
        // "simple text" is the clip's label, not its content.
        ClipData newPlainText = ClipData.newPlainText("simple text", stringBuilder.toString());
        ToastUtils.copyToClipboard(this.activity5, newPlainText);
        ToastUtils.showToast(this.activity5, this.activity5.getString(R.string.chat_copied));
    }
}
