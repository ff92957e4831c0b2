/*
 * Request callback for ChannelCreateClickListener. On success it can send the user to
 * ChannelsMainActivity, and on error it shows a toast.
 */
package com.pellario.neon.util;

import android.content.Intent;

import android.widget.Toast;
import com.pellario.neon.bali.ui.channels.ChannelsMainActivity;
import com.pellario.neon.ui.requests.RequestCallback;

final class ChannelsMainCallback
  extends RequestCallback
{
  final ChannelCreateClickListener owner;
  
  ChannelsMainCallback(ChannelCreateClickListener paramChannelCreateClickListener)
  {
    owner = paramChannelCreateClickListener;
  }
  
  @Override
  public final void onSuccess()
  {
    if (owner.finishOnDone)
    {
      // ChannelsMainActivity is started first; the current screen is finished only afterwards.
      Intent localIntent = new Intent(owner.fragment, ChannelsMainActivity.class);
      owner.fragment.startActivity(localIntent);
      // The current activity is finished only when it isn't itself a ChannelsMainActivity.
      if (!(owner.fragment instanceof ChannelsMainActivity)) {
        owner.fragment.finish();
      }
    }
  }
  
  @Override
  public final void onError(int paramInt)
  {
    // paramInt is treated as a string resource id.
    String str = owner.fragment.getString(paramInt);
    ToastUtils.showToast(owner.fragment, str, Toast.LENGTH_SHORT);
  }
}
