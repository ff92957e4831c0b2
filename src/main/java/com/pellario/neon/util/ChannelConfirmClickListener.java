/*
 * Dialog button handler that closes the dialog and submits a ChannelBlockUserRequest for the
 * author of a comment on a channel post.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelBlockUserRequest;
import com.pellario.neon.model.CommentItem;
import com.pellario.neon.model.EntityStore;

final class ChannelConfirmClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Set only by the constructor to true, so every request this listener sends carries true as its
   * first argument.
   */
  final boolean block;
  final Channel channel;
  final CommentItem comment;
  final String postId;
  
  ChannelConfirmClickListener(Channel channel, CommentItem comment, String postId)
  {
    block = true;
    this.channel = channel;
    this.comment = comment;
    this.postId = postId;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // channel and comment are dereferenced after the dialog is dismissed, so a null here throws
    // with the dialog already closed.
    String channelUri = channel.uri;
    // The user blocked is comment's userUri. The post id travels as the last argument.
    String userUri = comment.userUri;
    ChannelBlockUserRequest request = new ChannelBlockUserRequest(block, channelUri, userUri, postId);
    ((EntityStore)BbmApplication.getAdsModel()).submit(request);
  }
}
