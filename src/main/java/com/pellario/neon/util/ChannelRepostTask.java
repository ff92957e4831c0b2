/*
 * Image fetch task used for reposting. After the parent class fetches the image, it writes the
 * bytes to a transfer file and passes that file's path to ChannelUtils.sendRepost. If there is no
 * file, it shows a failure toast.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;

import android.widget.Toast;
import com.pellario.neon.R;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Channel;

final class ChannelRepostTask
  extends ImageFetchTask
{
  final String channelUri;
  final Context context;
  final Intent intent;
  final Channel channelInfo;
  
  ChannelRepostTask(Context paramContext, String paramString, Context paramContext1, Intent paramIntent, Channel paramChannel)
  {
    super(paramContext);
    channelUri = paramString;
    context = paramContext1;
    intent = paramIntent;
    channelInfo = paramChannel;
  }
  
  @Override
  protected final AdCreativeData doInBackground(String... paramVarArgs)
  {
    // Adds nothing to the parent's background fetch.
    return super.doInBackground(paramVarArgs);
  }
  
  @Override
  protected final void onPostExecute(AdCreativeData paramAdCreativeData)
  {
    super.onPostExecute(paramAdCreativeData);
    String str1 = channelUri;
    String str2 = ChannelUtils.getFileExtension(str1);
    // The extension from ChannelUtils.getFileExtension is appended exactly as returned. With none,
    // the name is just "repostTempImg".
    String str5 = str2 != null ? "repostTempImg" + str2 : "repostTempImg";
    String str4 = null;
    if (paramAdCreativeData != null)
    {
      byte[] arrayOfByte = paramAdCreativeData.getData();
      str4 = ChannelUtils.overwriteTransferFile(arrayOfByte, str5, context);
    }
    // A null fetch result and a null path from overwriteTransferFile both lead to the failure
    // toast.
    if (str4 != null)
    {
      ChannelUtils.sendRepost(intent, str4, channelInfo, context);
    }
    else
    {
      String str6 = context.getString(R.string.channel_repost_failure_message);
      ToastUtils.showToast(context, str6, Toast.LENGTH_SHORT);
    }
  }
}
