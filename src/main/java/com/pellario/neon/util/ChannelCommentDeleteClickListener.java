/*
 * Dialog button handler that deletes a channel comment. It builds a RequestChannelCommentDelete,
 * tags it with a unique cookie, registers a ChannelCommentDeleteCallback for the reply, and then
 * submits the request. The callback reads fragment and finishOnDelete back from this object.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RequestChannelCommentDelete;

import java.util.UUID;

final class ChannelCommentDeleteClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String postId;
  final String commentId;
  final FragmentActivity fragment;
  final boolean finishOnDelete;
  
  ChannelCommentDeleteClickListener(String paramString1, String paramString2, String paramString3, FragmentActivity paramFragment)
  {
    channelUri = paramString1;
    postId = paramString2;
    commentId = paramString3;
    fragment = paramFragment;
    // Set to false here; the callback reads this value after each reply.
    finishOnDelete = false;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    String str1 = channelUri;
    String str2 = UUID.randomUUID().toString();
    // The cookie is the channel URI followed by a random 36-character UUID string, so each click
    // gets its own key for matching its reply.
    String str3 = str1 + str2;
    String str4 = channelUri;
    String str5 = postId;
    RequestChannelCommentDelete localRequestChannelCommentDelete = new RequestChannelCommentDelete(str4, str5);
    String str6 = commentId;
    localRequestChannelCommentDelete.setCommentId(str6);
    localRequestChannelCommentDelete.setCookie(str3);
    ChannelCommentDeleteCallback localChannelCommentDeleteCallback = new ChannelCommentDeleteCallback(this);
    FragmentActivity localv1 = fragment;
    // Both listeners are bound to the activity and added before the submit, so a reply that comes
    // back at once still finds them. The type listener also picks up "channelDeleteCommentError"
    // events.
    BbmApplication.getAdsModel().uiModel.addCookieListener(str3, localChannelCommentDeleteCallback, localv1);
    FragmentActivity localv2 = fragment;
    BbmApplication.getAdsModel().uiModel.addTypeListener("channelDeleteCommentError", localChannelCommentDeleteCallback, localv2);
    ((EntityStore)BbmApplication.getAdsModel()).submit(localRequestChannelCommentDelete);
  }
}
