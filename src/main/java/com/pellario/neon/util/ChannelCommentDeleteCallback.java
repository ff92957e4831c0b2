/*
 * Listener for the reply to a channel comment delete request. ChannelCommentDeleteClickListener
 * registers it under both the request cookie and the error event type.
 */
package com.pellario.neon.util;

import android.widget.Toast;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.EventListener;

final class ChannelCommentDeleteCallback
  implements EventListener
{
  final ChannelCommentDeleteClickListener owner;
  
  ChannelCommentDeleteCallback(ChannelCommentDeleteClickListener paramChannelCommentDeleteClickListener)
  {
    owner = paramChannelCommentDeleteClickListener;
  }
  
  @Override
  public final void onEvent(EventMessage paramEventMessage)
  {
    // Unregisters itself on the first event, so a second reply of either kind is not handled
    // again.
    BbmApplication.getAdsModel().uiModel.removeListener(owner.fragment, this);
    String str1 = paramEventMessage.type;
    // A "listRemove" event shows nothing, a "channelDeleteCommentError" event shows the general
    // error toast, and any other type is passed over.
    if (!str1.equals("listRemove"))
    {
      if (str1.equals("channelDeleteCommentError"))
      {
        String str3 = owner.fragment.getString(R.string.delete_comment_general_error);
        ToastUtils.showToast(owner.fragment, str3, Toast.LENGTH_SHORT);
      }
    }
    // Checked after every handled reply, success or error alike.
    if (owner.finishOnDelete) {
      owner.fragment.finish();
    }
  }

  @Override
  public final void onReset()
  {
    // Only the reply event matters here.
  }
}
