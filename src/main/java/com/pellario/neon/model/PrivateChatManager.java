/*
 * Watches the conversation list for private chat state changes and drives the app's response to
 * them. Each change from ChatRecordObserver is parsed into a PrivateChatState and compared with
 * the single stored chatState, and only a change of state acts. A request opens the request screen
 * and starts the expiry task; an established chat clears its notification and opens the chat
 * screen if it was pending; a stop runs the stop-reason notifier and resets everything. Only one
 * private chat is tracked at a time, through conversationUri and remoteUserId.
 */
package com.pellario.neon.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.store.list.ConversationList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.PrivateChatRequestActivity;
import com.pellario.neon.ui.activities.PrivateConversationActivity;
import com.pellario.neon.util.ObservableValue;

public final class PrivateChatManager {

    /**
     * Observable URI of the tracked chat; it is "" when none is tracked, as after resetState.
     */
    public ObservableValue<String> conversationUri = new ObservableValue<>("")	;
    PrivateChatState 		chatState       = new PrivateChatState()	;

    public String remoteUserId												;

    public final Context   				   context                          ;
    final ConversationList<Conversation>   conversations                    ;

    private final ChatRecordObserver       observer                         ;
    private BackgroundTask2                timeoutTimer  =
                                                new RequestExpiryTask(this)	;
    private ConditionalTask                stopNotificationTask
                                                =
                                                new StopReasonNotifier(this);

    /**
     * True when the conversation's privateChat JSON has at least one key; conversations without
     * such data are ignored.
     */
    public static boolean hasChatState(Conversation conversation) {
        return conversation.privateChat . length() > 0;
    }

    PrivateChatManager(Context context, ConversationList<Conversation> conversations) {
        this.context = context										;
        this.observer = new ChatRecordObserver(this)		;
        this.conversations = conversations							;
        // Once registered, list changes flow into onConversationChanged as soon as the list
        // reports them.
        this.conversations.listeners.add(this.observer)				;
    }

    void onConversationChanged(Conversation conversation) {
        if (hasChatState(conversation)) {
            final PrivateChatState newState                                 =
            new PrivateChatState(conversation.privateChat)               				;

            final ConversationState previousState                           = this . chatState . state	;
            // Read before the state comparison, so every conversation with chat data needs at
            // least one participant id.
            final String remoteUserId                                       = conversation.participantIds.get(0);

            // Equal states do nothing, so a repeated Requested update neither relaunches the
            // screen nor restarts the expiry task.
            if (this.chatState.state != newState.state) {
                this.chatState = newState;

                if (this.chatState.state == ConversationState.STATE_REQUESTED) {
                    // launch PrivateChatRequestActivity ...
                    final Intent intent = new Intent(this.context, PrivateChatRequestActivity.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_conversation_uri", conversation.uri);
                    // The request counts as outgoing when the local user created the conversation,
                    // and as incoming otherwise.
                    if (TextUtils.equals(conversation.creatorId, BbmApplication.getAdsModel().getUserUri())) {
                        intent.putExtra("extra_is_incoming", false);
                    } else {
                        intent.putExtra("extra_is_incoming", true);
                    }

                    context.startActivity(intent);

                    this.conversationUri . set       (conversation.uri)   ;
                    this.remoteUserId    = remoteUserId					;
                    this.timeoutTimer    . start()							;
                }
                else if (this.chatState.state == ConversationState.STATE_ESTABLISHED) {
                    BbmApplication.getNotificationManager().clear(
                            conversation.uri)       ;

                    this . conversationUri . set(conversation.uri)		;
                    this . remoteUserId    = remoteUserId			;

                    // A chat that was pending here now opens its chat screen; one first seen
                    // already established starts the expiry task instead.
                    if (previousState == ConversationState.STATE_REQUESTED)
                    {
                        // start the chat UI...
                        final Intent intent = new Intent (
                                  this . context,
                                  PrivateConversationActivity . class )  ;
                        intent . addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent . putExtra (
                                "conversation_uri",
                                    conversation . uri    )               ;
                        this . context  . startActivity (intent)		;
                    }
                    else
                    {
                        this . timeoutTimer . start()						;
                    }
                }
                else if (this . chatState . state == ConversationState.STATE_STOPPED)
                {
                    // The notifier is started before resetState, while remoteUserId,
                    // conversationUri and chatState still hold this chat's values, which its
                    // attempt reads.
                    this.stopNotificationTask.start();
                    this.resetState();
                }
            }
        }
    }

    /**
     * Clears the tracked chat, stops the expiry task and cancels the system notification with id
     * 9001. The fresh state is STATE_UNKNOWN, so the next Requested or Established update counts
     * as a change.
     */
    final void resetState() {
        this.chatState = new PrivateChatState();
        this.conversationUri.set("");
        this.remoteUserId = "";
        this.timeoutTimer.stop()						;
        BbmApplication.getNotificationManager() . systemNotifications.cancel(9001);
    }
}
