/*
 * Opens whatever a tapped in-app search result points to, choosing the action by the result's
 * numeric type. Conversation and group conversation results start their chat screens with the
 * conversation URI in the intent. When the match was on a message, the message id is added so the
 * chat can scroll to it. Other types start a chat, show a group profile or fetch a channel post.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.common.base.Optional;
import com.pellario.neon.search.SearchMatchType;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ChatLauncher;

final class InAppSearchResultClickListener implements AdapterView.OnItemClickListener {
    final InAppSearchActivity activity;
    
    InAppSearchResultClickListener(InAppSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
        // The item is read from the activity's results grid by position, not from the AdapterView
        // passed in.
        final SearchResult item = (SearchResult) activity.resultsGrid.getItemAtPosition(position);
        
        // Types 100 and 102 share one branch. A type not listed here falls through the switch and
        // the tap does nothing.
        switch (item.type) {
        case 100:
        case 102:
            final Intent conversation = new Intent(activity, ConversationActivity.class);
            
            // Only a Message match passes scrollToMessageId; name or subject matches open the chat
            // without it.
            if (item.matchType == SearchMatchType.Message) {
                conversation.putExtra("scrollToMessageId", item.messageId);
            }
            
            conversation.putExtra("conversation_uri", item.conversation.uri);
            activity.startActivity(conversation);
            break;
        case 101:
            final Intent gmc = new Intent(activity, GroupConversationActivity.class);
            // The group conversation screen gets both the conversation URI and its group's URI.
            gmc.putExtra("groupConversationUri", item.groupConversation.uri);
            gmc.putExtra("groupUri", item.groupConversation.groupUri);
            
            if (item.matchType == SearchMatchType.GroupMessage) {
                gmc.putExtra("scrollToMessageId", item.messageId);
            }
            
            activity.startActivity(gmc);
            break;
        case 103:
            ChatLauncher.startChat(activity, item.contact.uri);
            break;
        case 104:
            // A contact without a PIN makes the click do nothing. Otherwise the chat starts with the
            // first PIN only.
            if (item.localContact.hasPins()) {
                ChatLauncher.startChatWithPin(activity, item.localContact.pins.get(0), item.localContact.regId, null, null, null, false, item.localContact.name, 0);
            }
            
            break;
        case 105:
            final Intent intent = new Intent(activity, ViewGroupProfileActivity.class);
            intent.putExtra("groupUri", item.group.uri);
            activity.startActivity(intent);
            break;
        case 106:
            // No extra argument is given for the channel post, so an absent Optional is passed.
            ChannelUtils.fetchChannelPost(activity, item.channel.uri, Optional.absent());
            break;
        }
    }
}
