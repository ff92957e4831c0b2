/*
 * Task that shares an invite to a channel through InviteManager. It uses the channel's own invite
 * message, or a default message built from the channel name.
 */
package com.pellario.neon.util;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

final class ChannelInviteAction
  implements Task
{
  final String channelUri;
  final Activity activity;
  
  ChannelInviteAction(String paramString, Activity paramActivity)
  {
    channelUri = paramString;
    activity = paramActivity;
  }
  
  @Override
  public final boolean execute()
    throws TaskException
  {
    Channel localChannel = BbmApplication.getAdsModel().getChannel(channelUri);
    boolean bool;
    // Returns false without sharing while the channel's existence is still TriState.MAYBE.
    if (localChannel.exists == TriState.MAYBE)
    {
      bool = false;
    }
    else
    {
      String str1 = localChannel.inviteMessage;
      // The fallback text depends on the user. Owners get the private or public default that
      // matches isPrivate, and everyone else gets the subscribed default. The channel name fills
      // the format string through String.format.
      if (StringUtils.isEmpty(str1))
      {
        if (localChannel.isOwner) {
          str1 = String.format(activity.getResources().getString(localChannel.isPrivate ? R.string.owned_channel_invite_default_message_private : R.string.owned_channel_invite_default_message_public), localChannel.name);
        } else {
          str1 = String.format(activity.getResources().getString(R.string.subscribed_channel_invite_default_message), localChannel.name);
        }
      }
      InviteManager.shareInvite(activity, localChannel.uri, str1);
      bool = true;
    }
    return bool;
  }
}
