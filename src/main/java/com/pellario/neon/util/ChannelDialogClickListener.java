package com.pellario.neon.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.model.Channel;

/**
 * Dialog button handler that leaves the channel through ChannelJoinHelper.
 */
final class ChannelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final Channel channelInfo;
  final FragmentActivity fragment;
  final boolean finishOnJoin;
  
  ChannelDialogClickListener(Channel paramChannel, FragmentActivity paramFragment, boolean paramBoolean)
  {
    channelInfo = paramChannel;
    fragment = paramFragment;
    finishOnJoin = paramBoolean;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    Channel localChannel = channelInfo;
    FragmentActivity localv = fragment;
    boolean bool = finishOnJoin;
    // Passes null as the second argument. The finish flag is forwarded unchanged.
    ChannelJoinHelper.join(localChannel, null, localv, bool);
  }
}
