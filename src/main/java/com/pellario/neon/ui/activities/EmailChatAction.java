/*
 * Shares a conversation's text by email: ConversationEmailTask supplies the text to deliverText,
 * which builds a SEND intent of type message/rfc822 and offers it through a chooser titled with
 * the email-chat string.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;

final class EmailChatAction extends ConversationEmailTask {
    final GroupConversationActivity conversationActivity;

    EmailChatAction(GroupConversationActivity groupConversationActivity, byte b) {
        this(groupConversationActivity);
    }

    private EmailChatAction(GroupConversationActivity groupConversationActivity) {
        super(groupConversationActivity, (byte) 0);
        this.conversationActivity = groupConversationActivity;
    }

    @Override
    protected final void deliverText(StringBuilder stringBuilder) {
        ChatItem chatItem = this.conversationActivity.groupInfoListener.get();
        // The group is looked up by the chat item's groupId for its name.
        Group group = BbmApplication.getGroupRepository().getGroup(chatItem.groupId);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        // When inviteAllowedListener holds true, the subject is the group name alone; otherwise
        // the subject template is filled with the group name and the chat topic, in that order.
        // The listener must already hold a value, because it is unboxed here.
        intent.putExtra("android.intent.extra.SUBJECT", this.conversationActivity.inviteAllowedListener.get().booleanValue() ? group.name : String.format(this.conversationActivity.getResources().getString(R.string.group_conversation_email_chat_subject), new Object[]{group.name, chatItem.topic}));
        intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
        this.conversationActivity.startActivity(Intent.createChooser(intent, this.conversationActivity.getResources().getString(R.string.group_conversation_slide_menu_email_chat)));
    }
}
