/*
 * Dialog button handler that submits a request to remove a channel the user owns. It uses the post
 * id as the request cookie and registers a ChannelsMainCallback under that same cookie to handle
 * the result.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ChannelRemoveOwnedRequest;
import com.pellario.neon.model.EntityStore;

final class ChannelCreateClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String postId;
  final boolean finishOnDone;
  final FragmentActivity fragment;
  
  ChannelCreateClickListener(String paramString1, String paramString2, boolean paramBoolean, FragmentActivity paramFragment)
  {
    channelUri = paramString1;
    postId = paramString2;
    finishOnDone = paramBoolean;
    fragment = paramFragment;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    String str = channelUri;
    FragmentActivity localv = fragment;
    // CallStateHolder.channelRemoveOwned builds the request from the channel URI alone; the cookie
    // is attached next.
    ChannelRemoveOwnedRequest localChannelRemoveOwnedRequest = CallStateHolder.channelRemoveOwned(str);
    String str1 = postId;
    localChannelRemoveOwnedRequest.withCookie(str1);
    String str2 = postId;
    ChannelsMainCallback localChannelsMainCallback = new ChannelsMainCallback(this);
    // Registering before the submit means the callback is in place when the reply carrying this
    // cookie comes back.
    localChannelsMainCallback.register(str2, localv);
    ((EntityStore)BbmApplication.getAdsModel()).submit(localChannelRemoveOwnedRequest);
  }
}
