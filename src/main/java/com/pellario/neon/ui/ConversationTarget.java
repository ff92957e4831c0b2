/*
 * List row for a conversation. The avatar shows the loaded member contacts, and the label is the
 * conversation subject or, failing that, the members' names joined together. Opening the row
 * launches ConversationActivity with the conversation uri as an extra.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.ui.activities.ConversationActivity;

public final class ConversationTarget extends ContactListItem
{
    /**
     * Three loaders share this target. memberNamesLoader reads membersLoader's list, so the names
     * depend on the members.
     */
    private BackgroundTask contactFetcher = new ConversationContactFetcher(this);
    final LazyList membersLoader = new ConversationMembersLoader(this);
    final BackgroundTask memberNamesLoader = new MemberNamesLoader(this);
    final String conversationUri;

    public ConversationTarget(String conversationUri)
    {
        this.conversationUri = conversationUri;
    }

    @Override
    public final void bindAvatar(MultiAvatarView multiavatarview)
    {
        multiavatarview.setContent(membersLoader.getList());
    }

    @Override
    public final void bindText(InlineImageTextView inlineimagetextview)
    {
        inlineimagetextview.setText(getDisplayName());
    }

    @Override
    public final String getDisplayName()
    {
        String name;
        // The subject is preferred. Member names are used when the conversation is not yet fetched
        // (null) or its subject is empty.
        if(contactFetcher.get() == null || TextUtils.isEmpty(((Conversation) contactFetcher.get()).subject))
            name = (String) memberNamesLoader.get();
        else
            name = ((Conversation) contactFetcher.get()).subject;
        return name;
    }

    @Override
    public final void open(Context context)
    {
        // The pending service restart is cancelled before the conversation screen opens.
        BbmApplication.getInstance().cancelPending();
        // Only the uri is passed. ConversationActivity reads it under the "conversation_uri" key.
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_uri", conversationUri);
        context.startActivity(intent);
    }
}
