/*
 * Task that opens the right screen for a channel. Owners go to the owned-channel lobby,
 * subscribers to the subscribed view, and everyone else to the preview screen. It first checks the
 * channel's existence and the global channel access status. When showToast is set, it explains
 * with a toast why the lobby or subscribed view opened.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.ChannelOpenSource;
import com.pellario.neon.ui.activities.OwnedChannelLobbyActivity;
import com.pellario.neon.ui.activities.PreviewChannelActivity;
import com.pellario.neon.ui.activities.ViewSubscribedChannelActivity;

import java.io.Serializable;

final class ChannelJoinAction
  implements Task
{
  final String channelUri;
  final boolean showToast;
  final Context context;
  final Optional joinReason;
  final ChannelOpenSource invokeType;
  final boolean playVideo;
  
  ChannelJoinAction(String paramString, boolean paramBoolean1, Context paramContext, Optional paramJoinReason, ChannelOpenSource paramInvokeType, boolean paramBoolean2)
  {
    channelUri = paramString;
    showToast = paramBoolean1;
    context = paramContext;
    joinReason = paramJoinReason;
    invokeType = paramInvokeType;
    playVideo = paramBoolean2;
  }
  
  @Override
  public final boolean execute()
    throws TaskException
  {
    Channel localChannel = BbmApplication.getAdsModel().getChannel(channelUri);
    // The status is read once per execute. A null status matches neither blocked value, so the
    // screens still open.
    ChannelAccessStatus localChannelAccessStatus = BbmApplication.getAdsModel().getChannelAccessStatus();
    boolean bool;
    // false means the channel isn't known yet. true means the task is done, whether or not a
    // screen opened.
    if (localChannel.exists == TriState.MAYBE)
    {
      bool = false;
    }
    else if ((localChannelAccessStatus != ChannelAccessStatus.STATUS_NOT_ALLOWED) && (localChannelAccessStatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY))
    {
      Intent localIntent;
      if (localChannel.isOwner)
      {
        if (showToast) {
          ToastUtils.showToast(context, context.getResources().getString(R.string.channel_join_is_channel_owner));
        }
        localIntent = new Intent(context, OwnedChannelLobbyActivity.class);
        localIntent.putExtra("bbm_channel_uri", channelUri);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the target
        // in its task.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(localIntent);
      }
      else if (localChannel.isSubscribed)
      {
        if (showToast) {
          ToastUtils.showToast(context, context.getResources().getString(R.string.channel_join_already_subscribed));
        }
        localIntent = new Intent(context, ViewSubscribedChannelActivity.class);
        localIntent.putExtra("bbm_channel_uri", channelUri);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(localIntent);
      }
      else
      {
        localIntent = new Intent(context, PreviewChannelActivity.class);
        localIntent.putExtra("bbm_channel_uri", channelUri);
        // The join reason extra is added only when joinReason.isPresent() is true, so the preview may get
        // none.
        if (joinReason.isPresent()) {
          localIntent.putExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.join_reason", (Serializable)joinReason.get());
        }
        // The invoke type and play-video extras are always added, unlike the join reason.
        localIntent.putExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.invoke_type", invokeType);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.putExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.play_video", playVideo);
        context.startActivity(localIntent);
      }
      bool = true;
    }
    else
    {
      // Blocked access also returns true, so the task ends without opening any screen or showing a
      // message.
      bool = true;
    }
    return bool;
  }
}
