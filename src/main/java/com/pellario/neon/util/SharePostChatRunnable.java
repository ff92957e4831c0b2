/*
 * Runnable that opens a conversation with a shared channel post attached as context. It waits for
 * the conversation URI and builds the ConversationActivity intent with the user and post context.
 * When shareCount is positive, it first submits an invite of the recipients to that conversation.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteToConferenceRequest;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.ui.activities.ConversationActivity;

import java.util.ArrayList;

final class SharePostChatRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Activity activity;
  final String contextUserUri;
  final String contextUserPin;
  final String postId;
  final String postChannelUri;
  final int shareCount;
  final ArrayList recipients;
  final ArrayList recipientPins;
  
  SharePostChatRunnable(ListenableFuture paramFuture, Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, ArrayList paramArrayList1, ArrayList paramArrayList2)
  {
    future = paramFuture;
    activity = paramActivity;
    contextUserUri = paramString1;
    contextUserPin = paramString2;
    postId = paramString3;
    postChannelUri = paramString4;
    shareCount = paramInt;
    recipients = paramArrayList1;
    recipientPins = paramArrayList2;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // get() blocks until the conversation URI is ready; this URI is used both for the intent and
      // for the invite.
      String str1 = (String)future.get();
      Logger.info("Starting chat with shared channel post");
      Intent localIntent = new Intent(activity, ConversationActivity.class);
      localIntent.putExtra("conversation_uri", str1);
      // The user URI takes priority over the PIN; when both are null, neither extra is added.
      if (contextUserUri != null) {
        localIntent.putExtra("contextUserUri", contextUserUri);
      } else if (contextUserPin != null) {
        localIntent.putExtra("contextUserPin", contextUserPin);
      }
      localIntent.putExtra("contextContentType", "contextContentType_sharePost");
      // The content id is postId and postChannelUri joined by ChannelUtils.joinWithPipe.
      String str3 = ChannelUtils.joinWithPipe(postId, postChannelUri);
      localIntent.putExtra("contextContentId", str3);
      // The invite is submitted before the activity starts. Its payloads come from the recipients
      // and recipientPins lists through JsonRequestBuilder.
      if (shareCount > 0)
      {
        InviteToConferenceRequest localRequest = CallStateHolder.inviteToConference(str1, JsonRequestBuilder.buildContactPayloads(recipients, recipientPins));
        ((EntityStore)BbmApplication.getAdsModel()).submit(localRequest);
      }
      activity.startActivity(localIntent);
      Logger.userAction("open", "Conversation");
    }
    catch (Exception localException)
    {
      // Any failure, whether from get() or from building and submitting the invite, is logged and
      // stops before the activity starts.
      Logger.error(localException);
    }
  }
}
