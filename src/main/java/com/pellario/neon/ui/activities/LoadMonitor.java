/*
 * Retry task that waits until the app and its data models are ready, then routes
 * OpenInBbmActivity's incoming URI to the matching screen. The URI scheme picks between one-to-one
 * conversations (bbmpim) and group conversations (bbgpim). attempt returns false while something
 * is not yet ready, and true once it has started an activity and finished the opener. Unknown
 * schemes, and conversations whose state resolves to something other than YES, fall through to
 * MainActivity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class LoadMonitor extends ConditionalTask {
    final OpenInBbmActivity activity;

    LoadMonitor(OpenInBbmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean attempt()
            throws TaskException {
        // done stays false on every not-ready path and is set true only after the MainActivity
        // fallback; the two direct routes return true themselves.
        boolean done = false;
        if (BbmApplication.getInstance() == null) {
            Logger.logDebug("mLoadMonitor.run: alaska not created yet");
        } else {
            AppContext appContext = BbmApplication.getModels();
            if (appContext == null) {
                Logger.logDebug("mLoadMonitor.run: appModel not created yet");
            } else {
                // getData() is used without a null check, so the opening intent must carry a data
                // URI.
                Uri data = this.activity.getIntent().getData();
                String uri = data.toString();
                String scheme = data.getScheme();
                Logger.logDebug("mLoadMonitor.run: conversationUri=" + data);
                if ("bbmpim".equalsIgnoreCase(scheme)) {
                    // A missing conversation model means loading is not finished, so the attempt
                    // returns false and waits.
                    BbmdsModel bbmdsModel = appContext.bbmdsModel;
                    if (bbmdsModel == null) {
                        Logger.logDebug("mLoadMonitor.run: bbmdsModel not created yet");
                        return done;
                    }
                    Conversation conversation = bbmdsModel.getConversation(uri);
                    // MAYBE means the existence check has not resolved; waiting here avoids
                    // sending the user to MainActivity for a conversation that is still loading.
                    if (conversation == null || conversation.exists == TriState.MAYBE) {
                        Logger.logDebug("mLoadMonitor.run: conversation not found yet conversationUri=" + uri);
                        return done;
                    }
                    if (conversation.exists == TriState.YES) {
                        // The conversation URI is passed as the conversation_uri extra so
                        // ConversationActivity opens that chat.
                        Intent intent = new Intent(this.activity, ConversationActivity.class);
                        intent.putExtra("conversation_uri", uri);
                        Logger.logDebug("mLoadMonitor.run: conversation loaded, will display conversationUri=" + uri + " intent=" + intent);
                        this.activity.startActivity(intent);
                        // Finishing the opener keeps it off the back stack behind the
                        // conversation.
                        this.activity.finish();
                        return true;
                    }
                    // Any settled state other than YES reaches this point and falls through to the
                    // MainActivity fallback.
                    Logger.logDebug("mLoadMonitor.run: conversation does NOT exist, will show main activity conversationUri=" + uri);
                } else if ("bbgpim".equalsIgnoreCase(scheme)) {
                    GroupRepository groupRepository = appContext.groupRepository;
                    if (groupRepository == null) {
                        Logger.logDebug("mLoadMonitor.run: groupsModel not created yet");
                        return done;
                    }
                    ChatItem groupConversation = groupRepository.getConversation(uri);
                    // As with one-to-one chats, a null or MAYBE status waits for the group data to
                    // load.
                    if (groupConversation == null || groupConversation.status == TriState.MAYBE) {
                        Logger.logDebug("mLoadMonitor.run: groupConversation not found yet groupConversation=" + groupConversation);
                        return done;
                    }
                    if (groupConversation.status == TriState.YES) {
                        Intent intent = new Intent(this.activity, GroupConversationActivity.class);
                        intent.putExtra("groupConversationUri", uri);
                        // The group URI comes from the loaded ChatItem, so the group screen gets
                        // both the conversation and its group.
                        intent.putExtra("groupUri", groupConversation.groupUri);
                        Logger.logDebug("mLoadMonitor.run: groupConversation loaded, will display groupConversation=" + groupConversation + " groupUri=" + groupConversation.groupUri + " intent=" + intent);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        return true;
                    }
                    Logger.logWarn("mLoadMonitor.run: groupConversation does NOT exist, will show main activity groupConversation=" + groupConversation);
                } else {
                    Logger.logWarn("mLoadMonitor.run: didn't find group or normal conversation URI, will show main activity");
                }
                // Reached for unknown schemes and for conversations whose state settled but is not
                // YES; the opener is finished here too.
                Intent intent = new Intent(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                done = true;
            }
        }
        return done;
    }
}
