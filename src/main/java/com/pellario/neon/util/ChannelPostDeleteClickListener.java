/*
 * Dialog button handler that deletes a channel post. It makes a cookie, attaches it to a
 * RequestChannelPostDelete, registers a ChannelPostDeleteCallback by cookie and by error type, and
 * then submits the request.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RequestChannelPostDelete;

import java.util.UUID;

final class ChannelPostDeleteClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String postId;
  final FragmentActivity fragment;
  final boolean finishOnDelete;
  
  ChannelPostDeleteClickListener(String paramString1, String paramString2, FragmentActivity paramFragment)
  {
    channelUri = paramString1;
    postId = paramString2;
    fragment = paramFragment;
    // Set to false by this constructor; ChannelPostDeleteCallback reads it after a reply.
    finishOnDelete = false;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    String str1 = channelUri;
    String str2 = UUID.randomUUID().toString();
    // The channel URI plus a random UUID gives each click its own cookie, so replies to two
    // deletes on the same channel are kept apart.
    String str3 = str1 + str2;
    String str4 = channelUri;
    String str5 = postId;
    RequestChannelPostDelete localRequestChannelPostDelete = new RequestChannelPostDelete(str4, str5);
    localRequestChannelPostDelete.setCookie(str3);
    ChannelPostDeleteCallback localChannelPostDeleteCallback = new ChannelPostDeleteCallback(this);
    FragmentActivity localv1 = fragment;
    // Registered before the submit so the callback is listening when the reply arrives. Both
    // registrations are tied to the activity.
    BbmApplication.getAdsModel().uiModel.addCookieListener(str3, localChannelPostDeleteCallback, localv1);
    FragmentActivity localv2 = fragment;
    BbmApplication.getAdsModel().uiModel.addTypeListener("channelDeletePostError", localChannelPostDeleteCallback, localv2);
    ((EntityStore)BbmApplication.getAdsModel()).submit(localRequestChannelPostDelete);
  }
}
