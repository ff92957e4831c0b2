package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pellario.neon.R;

/**
 * Asks before the selected chats end. It offers to block the sender when that is allowed (ticked
 * at first when the user asked to block), to shred a single one-to-one chat, and, for
 * multi-person chats, to only clear their history.
 */
final class DeleteChatDialog {

    /** Told the user's choices once the ending is confirmed. */
    interface Listener {
        void onConfirm(boolean block, boolean shred, boolean clearHistory);
    }

    final Activity activity;
    final boolean multiSelection;
    final boolean chatWithGroup;
    final boolean groupChat;
    final boolean canBlock;
    final boolean blockAction;
    final boolean shredChat;
    final Listener listener;

    DeleteChatDialog(Activity activity, boolean multiSelection, boolean chatWithGroup, boolean groupChat,
            boolean canBlock, boolean blockAction, boolean shredChat, Listener listener) {
        this.activity = activity;
        this.multiSelection = multiSelection;
        this.chatWithGroup = chatWithGroup;
        this.groupChat = groupChat;
        this.canBlock = canBlock;
        this.blockAction = blockAction;
        this.shredChat = shredChat;
        this.listener = listener;
    }

    void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout options = new LinearLayout(activity);
        options.setOrientation(LinearLayout.VERTICAL);
        final CheckBox block = addOption(options, R.string.block, canBlock, blockAction);
        final CheckBox shred = addOption(options, R.string.entitlement_shred, shredChat && !multiSelection, false);
        final CheckBox clearHistory = addOption(options, R.string.delete_chat_clear_history, groupChat && !chatWithGroup, false);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.conversation_activity_end_chat_warning_title)
                .setMessage(R.string.conversation_activity_end_chat_warning_message)
                .setView(options)
                .setPositiveButton(R.string.chats_end_chat, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(block.isChecked(), shred.isChecked(), clearHistory.isChecked());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** A check box for one choice; a hidden one stays unticked. */
    private CheckBox addOption(LinearLayout options, int labelId, boolean shown, boolean checked) {
        CheckBox box = new CheckBox(activity);
        box.setText(labelId);
        box.setChecked(shown && checked);
        if (shown) {
            options.addView(box);
        }
        return box;
    }
}
