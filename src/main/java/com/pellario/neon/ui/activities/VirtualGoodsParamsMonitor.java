/*
 * Acts as a startup check on the global "virtualGoodsContentParameters" entry. Once the entry is
 * confirmed, the check refreshes the stored value if needed and syncs the service repository.
 */
package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class VirtualGoodsParamsMonitor extends ConditionalTask {
  final MainActivity activity;

  VirtualGoodsParamsMonitor(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    final ConfigEntry entry = BbmApplication.getAdsModel().getGlobal("virtualGoodsContentParameters");
    // re-sends the locally generated parameters when they differ from the stored value
    if (entry.state == TriState.YES) {
      // A missing "value" key reads as empty, which counts as needing an update.
      final String oldParameters = entry.json.optString("value", "");
      final Uri.Builder builder = new Uri.Builder();
      Navigator.appendVirtualGoodsParameters(builder);
      // getQuery may return null when nothing was appended; TextUtils.isEmpty treats null as
      // empty.
      final String newParameters = builder.build().getQuery();
      // Example: stored "a=1" and new "a=2" is sent; a new empty query is never sent, even over a
      // stored value.
      if ((TextUtils.isEmpty(oldParameters) || !oldParameters.equals(newParameters)) && !TextUtils.isEmpty(newParameters)) {
        BbmApplication.getAdsModel().sendGlobalString("virtualGoodsContentParameters", newParameters);
      }
      if (this.activity.serviceRepository != null) {
        // Sync runs on every confirmed attempt, whether or not new parameters were sent.
        this.activity.serviceRepository.sync();
      }
    }
    // Only MAYBE leaves the check unfinished; YES and any other resolved state finish it.
    return entry.state != TriState.MAYBE;
  }
}
