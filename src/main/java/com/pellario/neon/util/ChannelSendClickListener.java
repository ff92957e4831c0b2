package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelPostCommentRequest;

/**
 * Dialog button handler that flags a post comment, identified by channel, sender name and text.
 */
final class ChannelSendClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String senderName;
  final String text;
  
  ChannelSendClickListener(String paramString1, String paramString2, String paramString3)
  {
    channelUri = paramString1;
    senderName = paramString2;
    text = paramString3;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismissed before sending, so the dialog closes even if building or sending the request
    // throws.
    paramDialogInterface.dismiss();
    BbmdsModel localDataModel = BbmApplication.getAdsModel();
    String str1 = channelUri;
    String str2 = senderName;
    String str3 = text;
    FlagChannelPostCommentRequest localFlagChannelPostCommentRequest = new FlagChannelPostCommentRequest(str1, str2, str3);
    ((EntityStore)localDataModel).submit(localFlagChannelPostCommentRequest);
  }
}
