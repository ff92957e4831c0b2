/*
 * Runs each search as a ConditionalTask held in pending. search() stops the task of the previous
 * search, lowercases the query once and starts a new task. That task's attempt() reads both
 * conversation lists, returns false while either is still pending, and otherwise builds the hits
 * with contains() and hit(). It then posts the hits to the main looper's handler and returns true.
 */
package com.pellario.neon.providers;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.search.SearchHit;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the conversations and group conversations for a text, ignoring case: a conversation
 * matches by its subject ("Subject"), a participant's name ("DisplayName") or its last message
 * ("Message"); a group conversation by its name ("GroupConversationName") or its group's name
 * ("GroupName"). The hits go to the listener once the lists have loaded, posted on the main
 * thread so that they never arrive within search(); a new search drops the one still waiting.
 */
public final class SearchProvider {
    private final SearchProviderListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task of the latest search, which the next call to search() stops.
     */
    private ConditionalTask pending;

    public SearchProvider(SearchProviderListener listener) {
        this.listener = listener;
    }

    public void search(final String query) {
        // Null before the first search.
        if (pending != null) {
            pending.stop();
        }
        // Lowered with the default locale, the same one contains() uses on each text, so that both
        // sides ignore case: the query "ANna" matches the subject "Anna's party".
        final String needle = query.toLowerCase(Locale.getDefault());
        pending = new ConditionalTask() {
            @Override
            protected boolean attempt() throws TaskException {
                final TaskResult<Conversation> conversations = BbmApplication.getAdsModel().queryConversations();
                final TaskResult<ChatItem> groupConversations = BbmApplication.getGroupRepository().observeConversations();
                // Until both lists have loaded, the attempt reports that it has not finished and
                // posts nothing.
                if (conversations.isPending() || groupConversations.isPending()) {
                    return false;
                }
                final List<SearchHit> hits = new ArrayList<>();
                for (final Conversation conversation : conversations.getResult()) {
                    if (contains(conversation.subject, needle)) {
                        hits.add(hit("Subject", conversation.uri, "", conversation.subject));
                        // A conversation gives at most one hit: its subject is checked first, then
                        // its participants' names, then its last message.
                        continue;
                    }
                    // Takes the first participant's display name that contains the needle and
                    // stays null if none does.
                    String name = null;
                    for (final String participant : conversation.participants) {
                        final String displayName = ContactNames.getDisplayName(BbmApplication.getAdsModel().getUser(participant));
                        if (contains(displayName, needle)) {
                            name = displayName;
                            break;
                        }
                    }
                    if (name != null) {
                        hits.add(hit("DisplayName", conversation.uri, "", name));
                    } else if (conversation.lastMessage != null && contains(conversation.lastMessage.optString("message"), needle)) {
                        // A message hit carries the last message's id and reports the raw query,
                        // not the message text, as its match text.
                        hits.add(hit("Message", conversation.uri, String.valueOf(conversation.lastMessageId), query));
                    }
                }
                for (final ChatItem chat : groupConversations.getResult()) {
                    if (contains(chat.name, needle)) {
                        hits.add(hit("GroupConversationName", chat.uri, "", chat.name));
                        continue;
                    }
                    final Group group = BbmApplication.getGroupRepository().getGroup(chat.groupUri);
                    if (contains(group.name, needle)) {
                        hits.add(hit("GroupName", chat.uri, "", group.name));
                    }
                }
                // Posting rather than calling the listener keeps results from arriving within
                // search(). The hits list is not touched after this point.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSearchResults(hits, query);
                    }
                });
                return true;
            }
        };
        pending.start();
    }

    static boolean contains(String text, String needle) {
        // A null text never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(needle);
    }

    static SearchHit hit(String type, String conversationUri, String messageId, String matchText) {
        final SearchHit hit = new SearchHit();
        hit.type = type;
        hit.conversationUri = conversationUri;
        hit.messageId = messageId;
        // A null match text becomes "", the field's default.
        hit.matchText = matchText == null ? "" : matchText;
        return hit;
    }
}
