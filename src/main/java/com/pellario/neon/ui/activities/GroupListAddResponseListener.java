/*
 * Waits for the listAdd response that carries the activity's requestId as its cookie. It stores
 * the uri of the response's first element as the activity's groupName, then removes itself from
 * the pim model and calls StartGroupChatActivity.access$3100.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import org.json.JSONArray;
import org.json.JSONException;

final class GroupListAddResponseListener implements EventListener {
  final StartGroupChatActivity activity;

  GroupListAddResponseListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onEvent(final EventMessage message) {
    try {
      final String type = message.type;
      final String cookie = message.data.getString("cookie");
      // Events with another cookie or type are ignored, and the listener stays registered for
      // later events.
      if ((activity.requestId.equals(cookie)) && ("listAdd".equals(type))) {
        JSONArray elements;
        if ((message.data != null) && (((elements = message.data.getJSONArray("elements")) != null))) {
          // Only the first element of the response is read; any others are ignored.
          final String str = elements.getJSONObject(0).getString("uri");
          this.activity.groupName.set(str);
        }
        BbmApplication.getPimModel().removeListener(this);
        StartGroupChatActivity.access$3100(this.activity);
      }
    }
    catch (JSONException e) {
      Logger.logException(e);
      Logger.error("Unable to parse incoming protocol message:\n" + message.toString(),
          new Object[0]);
    }
  }

  @Override
  public final void onReset() {
  }
}
