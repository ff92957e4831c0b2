/*
 * Flips the showBusy flag of one status row and sends the change through the activity's data
 * service as a batch request of type "status". Rows whose text is the available or busy string are
 * left alone.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StatusItem;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BusyToggleClickListener implements View.OnClickListener {
    final StatusListAdapter adapter;
    final StatusItem status;

    BusyToggleClickListener(StatusListAdapter adapter, StatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("busyButton Clicked", UpdateStatusActivity.class);
        long statusId = status.id;
        boolean showBusy = !status.showBusy;

        // The comparison ignores case, so a text of "BUSY" also matches a busy string of "Busy";
        // these two entries never toggle.
        if (status.text
                .equalsIgnoreCase(adapter.activity
                        .getResources().getString(
                                R.string.main_status_available))
                || status.text
                .equalsIgnoreCase(adapter.activity
                        .getResources().getString(
                                R.string.main_status_busy))) {
            return;
        }
        // The request body is a one-element list; for example, id 12 currently showing busy gives
        // {"id":12,"showBusy":false}.
        JSONObject obj = new JSONObject();
        List<JSONObject> list = new LinkedList<JSONObject>();
        try {
            list.add(obj.put("id", statusId)
                    .put("showBusy", showBusy));
            ((EntityStore) adapter.activity.dataService)
                    .submit(CallStateHolder.postBatchRequest(list, "status"));
        } catch (JSONException e) {
            // A JSON failure is only logged, and nothing is submitted.
            Logger.error(e);
        }
    }
}
