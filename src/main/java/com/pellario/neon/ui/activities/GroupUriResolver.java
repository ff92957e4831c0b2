/*
 * Finds an activity's group URI from the "groupUri" intent extra. It falls back to the saved
 * instance state when the extra is missing or empty. The result can still be null or empty.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public final class GroupUriResolver {
  public static String getGroupUri(final Activity activity, final Bundle savedInstanceState) {
    String groupUri = null;
    if (activity.getIntent() != null) {
      groupUri = activity.getIntent().getStringExtra("groupUri");
    }
    if (TextUtils.isEmpty(groupUri) && savedInstanceState != null) {
      groupUri = savedInstanceState.getString("groupUri");
    }
    return groupUri;
  }
}
