/*
 * Listener for the reply to a channel post delete request. ChannelPostDeleteClickListener
 * registers it under the request cookie and under the "channelDeletePostError" type.
 */
package com.pellario.neon.util;

import android.widget.Toast;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.EventListener;

final class ChannelPostDeleteCallback
  implements EventListener
{
  final ChannelPostDeleteClickListener owner;
  
  ChannelPostDeleteCallback(ChannelPostDeleteClickListener paramChannelPostDeleteClickListener)
  {
    owner = paramChannelPostDeleteClickListener;
  }
  
  @Override
  public final void onEvent(EventMessage paramEventMessage)
  {
    // Removes itself for this activity on the first event, so it handles at most one reply.
    BbmApplication.getAdsModel().uiModel.removeListener(owner.fragment, this);
    String str1 = paramEventMessage.type;
    // "listRemove" shows nothing, "channelDeletePostError" shows the delete-post error toast, and
    // any other type is passed over.
    if (!str1.equals("listRemove"))
    {
      if (str1.equals("channelDeletePostError"))
      {
        String str3 = owner.fragment.getString(R.string.delete_post_general_error);
        ToastUtils.showToast(owner.fragment, str3, Toast.LENGTH_SHORT);
      }
    }
    // Checked after every reply, whether or not it was an error.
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
