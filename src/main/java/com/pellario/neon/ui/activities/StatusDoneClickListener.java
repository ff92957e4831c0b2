/*
 * Applies the chosen status and closes the screen. When a status is selected, it submits a
 * "global" batch request whose single entry is {"name":"statusMessageId","value":{"id":<selected
 * status id>}}. It then saves the selected index under "Status" and finishes.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.Logger;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StatusItem;

final class StatusDoneClickListener implements View.OnClickListener {
    final UpdateStatusActivity activity;

    StatusDoneClickListener(UpdateStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("Done button onClick", UpdateStatusActivity.class);

        // A negative selectedIndex means nothing is chosen; the click then does nothing and the
        // screen stays open.
        if (activity.selectedIndex >= 0) {
            JSONObject obj = new JSONObject();
            List<JSONObject> list = new LinkedList<JSONObject>();
            try {
                list.add(obj.put("name", "statusMessageId")
                        .put("value", new JSONObject().put("id",
                                ((StatusItem) activity.statusAdapter.getItem(activity.selectedIndex)).id)));
                ((EntityStore) activity.dataService)
                        .submit(RequestFactory.postBatchRequest(list, "global"));

                // The preference is written only when prefs exists; the request is sent either
                // way.
                if (activity.prefs != null) {
                    UpdateStatusActivity.savePreference(activity, "Status",
                            activity.selectedIndex);
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
            // Finish runs even after a JSON failure, which is only logged and leaves nothing
            // submitted.
            activity.finish();
        }
    }
}
