package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelBlockUserRequest;
import com.pellario.neon.model.CommentItem;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;

/**
 * Dialog button handler that sends a block request for the comment's author in the channel.
 */
final class ChannelConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final boolean forceFlag;
  final Channel channel;
  final CommentItem channelInfo;
  final String subject;
  
  ChannelConfirmClickListener(Channel paramChannel, CommentItem paramCommentItem, String paramString)
  {
    // Always true. The constructor takes no flag, so the first request argument from here is
    // always true.
    forceFlag = true;
    channel = paramChannel;
    channelInfo = paramCommentItem;
    subject = paramString;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    BbmdsModel localDataModel = BbmApplication.getAdsModel();
    boolean force = forceFlag;
    String channelUri = channel.uri;
    // The user blocked is channelInfo's userUri. The subject only travels as the last argument.
    String userUri = channelInfo.userUri;
    String subject1 = subject;
    ChannelBlockUserRequest request = new ChannelBlockUserRequest(force, channelUri, userUri, subject1);
    ((EntityStore)localDataModel).submit(request);
  }
}
