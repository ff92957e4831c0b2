/*
 * Dialog button handler that closes the dialog and submits a FlagChannelPostCommentRequest built
 * from the channel URI, sender name and text.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelPostCommentRequest;

final class ChannelSendClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String senderName;
  final String text;
  
  ChannelSendClickListener(String channelUri, String senderName, String text)
  {
    this.channelUri = channelUri;
    this.senderName = senderName;
    this.text = text;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    BbmdsModel model = BbmApplication.getAdsModel();
    // The arguments keep the constructor's order: channel URI, sender name, then text.
    FlagChannelPostCommentRequest request = new FlagChannelPostCommentRequest(channelUri, senderName, text);
    ((EntityStore)model).submit(request);
  }
}
