/*
 * Starts a new chat topic in a group, unless a conversation with the same group URI and topic
 * already exists. attempt() reads the repository's conversation list and, on a match, shows a
 * toast and stops without sending anything. Otherwise it makes a unique cookie and registers a
 * ListAddEventListener for it. It then sends the start request tagged with that cookie, so the
 * reply can be matched back and the new conversation opened. When the conversation list comes back
 * with an error, attempt() returns false and nothing is sent.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupConversationStart;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

public final class CreateGroupTask extends ConditionalTask {

    private final GroupRepository appStore = BbmApplication.getGroupRepository();

    private final Activity activity;
    private final String groupUri;
    private final String groupName;

    public CreateGroupTask(Activity activity, String groupUri, String groupName) {
        this.activity = activity;
        this.groupUri = groupUri;
        this.groupName = groupName;
    }

    @Override
    protected boolean attempt() throws TaskException {
        TaskResult result = this.appStore.observeConversations();
        if (!result.hasError()) {
            // A match needs both the group URI and the topic to be equal; TextUtils.equals treats
            // two nulls as equal.
            for(ChatItem item : (List<ChatItem>) result.getResult()) {
                if(TextUtils.equals(item.groupUri, groupUri) && TextUtils.equals(groupName, item.topic)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.group_chat_exists));
                    return true;
                }
            }
            // User URI plus send time, e.g. "u1" at 1234 ms gives "u1#1234", so replies to
            // separate requests can be told apart.
            String cookie = BbmApplication.getAdsModel().getUserUri() + "#" + System.currentTimeMillis();
            // Registered before the request is sent, so a reply that arrives quickly still finds
            // its listener.
            appStore.client.dispatcher.addListener(new ListAddEventListener(activity, cookie));
            ((GroupService) BbmApplication.getGroupRepository()).send(
                    new GroupConversationStart(groupUri,groupName).withCookie(cookie));
            // Counted only on the path that really sends a request, not when a duplicate was
            // found.
            BbmApplication.getEventTracker().groupChatsStarted++;
            return true;
        }
        return false;
    }
}
