/*
 * Builds the in-app search result list from the activity's raw search hits. Each hit is resolved
 * either against the ads model as a regular conversation, for the Message, DisplayName and Subject
 * types, or against the group repository, for the group types. Resolved hits become SearchResults
 * carrying the hit's message id, rank, match type and match text. The list is sorted with
 * ResultRecencyComparator, unless any looked-up conversation was not in the YES state, in which
 * case the result is empty.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.PrivateChatManager;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.search.SearchHit;
import com.pellario.neon.search.SearchMatchType;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InAppSearchResultsLoader extends LazyList<SearchResult> {
    final InAppSearchActivity activity;

    InAppSearchResultsLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<SearchResult> compute() throws TaskException {
        final BbmdsModel model = BbmApplication.getAdsModel();
        final GroupRepository imageModel = BbmApplication.getGroupRepository();
        // With no hits the method returns Collections.emptyList(), which is immutable.
        final List<SearchHit> results = activity.resultsHolder.getValue();
        List<SearchResult> conversations = Collections.emptyList();
        
        if (!results.isEmpty()) {
            // Records whether an entry no longer exists; if so, no results are returned.
            boolean asyncChangeSeen = false;
            
            conversations = new ArrayList<>();
            
            for (final SearchHit ref : results) {
                SearchResult conversation = null;
                
                if ("Message".equals(ref.type) || "DisplayName".equals(ref.type) || "Subject".equals(ref.type)) {
                    // Retrieve the normal conversation
                    final Conversation conversationModel = model.getConversation(ref.conversationUri);
                    
                    // Any state other than YES, MAYBE included, counts as a change and sets the
                    // flag. For example, three hits where one conversation is still MAYBE give an
                    // empty list.
                    if (conversationModel.exists == TriState.YES) {
                        final boolean privateChatWithState = PrivateChatManager.hasChatState(conversationModel);
                        // True if the last message has text or the timestamp is above 0.
                        final boolean conversationHasStatus = !StringUtils.isEmpty(conversationModel.lastMessage.optString("message")) || (conversationModel.timestamp > 0);

                        // A conversation that fails this filter gives no result but does not set
                        // the change flag, so the other hits are still returned.
                        if ((!privateChatWithState) && (conversationHasStatus)) {
                            // Channel conversations also carry their Channel, looked up by the
                            // conversation's channel URI.
                            if (conversationModel.isChannel) {
                                final Channel channel = model.getChannel(conversationModel.channelUri);
                                conversation = new SearchResult(conversationModel, channel);
                            } else {
                                conversation = new SearchResult(conversationModel);
                            }
                        }
                    } else {
                        asyncChangeSeen = true;
                    }
                } else if ("GroupMessage".equals(ref.type) || "GroupConversationName".equals(ref.type) || "GroupName".equals(ref.type)) {
                    final ChatItem chatItem = imageModel.getConversation(ref.conversationUri);
                    
                    if (chatItem.exists == TriState.YES) {
                        conversation = new SearchResult(chatItem);
                    } else {
                        asyncChangeSeen = true;
                    }
                }
                
                // The result stays null for hit types matched by neither branch and for
                // conversations filtered out above, so such hits are dropped.
                if (conversation != null) {
                    conversation.messageId = ref.messageId;
                    conversation.rank = ref.rank;
                    
                    // Maps the hit's type string to the SearchMatchType of the same name; the
                    // click handler uses it to decide whether to scroll to a message.
                    if ("Message".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.Message;
                    } else if ("GroupMessage".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.GroupMessage;
                    } else if ("DisplayName".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.DisplayName;
                    } else if ("Subject".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.Subject;
                    } else if ("GroupConversationName".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.GroupConversationName;
                    } else if ("GroupName".equals(ref.type)) {
                        conversation.matchType = SearchMatchType.GroupName;
                    }
                    
                    conversation.setMatchText(ref.matchText);
                    
                    conversations.add(conversation);
                }
            }
            
            // Results are only returned when every entry still exists
            if (asyncChangeSeen) {
                // Replaces the partly built list, so even results that did resolve are discarded.
                conversations = Collections.emptyList();
            } else {
                Collections.sort(conversations, new ResultRecencyComparator(this));
            }
        }
        
        return conversations;
    }
}
