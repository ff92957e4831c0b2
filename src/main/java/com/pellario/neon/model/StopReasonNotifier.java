/*
 * Shows a toast telling the user why a private chat stopped, worded by the manager's stop reason
 * and by whether the local user created the conversation. attempt reads the manager's
 * remoteUserId, conversationUri and chatState, then looks up the contact and, for some reasons,
 * the conversation in the application model. It returns false while a needed lookup is still in
 * the MAYBE sync state, and true once handled or when there is nothing to show.
 */
package com.pellario.neon.model;

import android.content.Context;
import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class StopReasonNotifier        extends             ConditionalTask {

    /**
     * Manager whose fields describe the chat that stopped.
     */
    final PrivateChatManager manager ;

    StopReasonNotifier(PrivateChatManager manager)    {
        this . manager = manager;
    }

    @Override
    protected final boolean attempt ()		throws TaskException {

        // With no remote user recorded there is no one to name, so the attempt reports done
        // without a message.
        if ( TextUtils . isEmpty ( this . manager . remoteUserId) )
        {
            return true						;
        }

        final Contact contact = BbmApplication. getAdsModel() .
                                           getUser (this.manager.remoteUserId);

        // Only a contact in the YES state gets a toast; its display name fills the messages that
        // name the other party.
        if (contact.syncState == TriState.YES)
        {
            final Context context = BbmApplication.getInstance()               ;
            String       message                                          ;

            switch (this.manager.chatState.stopReason)
            {
                case STOP_REASON_BUSY:
                    message =
                        context.getString(R.string.private_chat_stop_reason_busy, ContactNames.getDisplayName(contact ));
                    break;

                case STOP_REASON_CANCELLED:

                    final Conversation conversationCancelled =
                        BbmApplication . getAdsModel() . getConversation ( this . manager .
                            conversationUri          . get()           )      ;

                    // While the conversation is still MAYBE its creator is unknown, so the attempt
                    // reports not done and shows nothing. If the local user created it, they
                    // cancelled; otherwise the other party did.
                    if (conversationCancelled.syncState == TriState.MAYBE) return false;
                    else if
                       (TextUtils.equals(conversationCancelled.creatorId,
                                  BbmApplication.getAdsModel().getUserUri())) {
                        message = context.getString(R.string.private_chat_stop_reason_you_cancelled)	;
                    }
                    else
                    {
                        message = context . getString ( R . string .
                                private_chat_stop_reason_other_party_cancelled   ,
                                    ContactNames   . getDisplayName (contact)                )              ;
                    }
                    break;

                case STOP_REASON_DECLINED:
                    final Conversation conversationDeclined =
                            BbmApplication     . getAdsModel() . getConversation  (
                                    this . manager .
                                        conversationUri     . get()      )    ;
                    // Same MAYBE check, with the roles reversed: if the local user created the
                    // conversation the other party declined, otherwise the local user did.
                    if (conversationDeclined.syncState == TriState.MAYBE) return false;
                    else if
                       ( TextUtils.equals (
                                conversationDeclined.creatorId,
                                    BbmApplication . getAdsModel() . getUserUri() ) )
                    {
                        message = context.getString(R.string.private_chat_stop_reason_other_party_declined   ,
                                ContactNames.getDisplayName(contact)     );
                    }
                    else
                    {
                        message = context . getString (
                                R . string . private_chat_stop_reason_you_declined);
                    }
                    break;

                case STOP_REASON_EXPIRED:
                    message =
                        context . getString (
                            R . string . private_chat_stop_reason_expired )             ;
                    break;

                case STOP_REASON_INACTIVITY:
                    message =
                        context . getString (
                                R . string . private_chat_stop_reason_inactivity)  ;
                    break;

                case STOP_REASON_LOCALENDED:
                    message =
                        context.getString(R.string.private_chat_stop_reason_localended                   );
                    break;

                case STOP_REASON_NORESPONSE:
                    final Conversation conversationNoResponse                 =
                            BbmApplication                  . getAdsModel()      .
                                getConversation    (this.manager.conversationUri.get())            ;
                    // No response is reported only to the creator, naming the contact; for the
                    // other side the attempt reports done without a toast.
                    if (conversationNoResponse.syncState == TriState.MAYBE) return false; else if (
                                 TextUtils.equals(
                                          conversationNoResponse.creatorId,
                                          BbmApplication.getAdsModel().getUserUri())) {
                        message = context.getString(R.string.private_chat_stop_reason_noresponse,
                                                ContactNames.getDisplayName(contact));
                    }
                    else {
                        return true;
                    }
                    break;

                case STOP_REASON_REMOTEENDED:
                    message= context . getString (
                             R . string . private_chat_stop_reason_remoteended, ContactNames .
                                                                               getDisplayName ( contact ) );
                    break;

                // Reached for STOP_REASON_UNKNOWN, the only constant without a case of its own.
                default: message = context . getString (
                                    R . string . private_chat_stop_reason_unknown );
            }
            ToastUtils.showToast(message);
        }
        // True when the contact is YES, after any toast, or NO, with no toast; false only while
        // the contact is still MAYBE.
        return !(contact . syncState == TriState.MAYBE)       ;
    }
}
