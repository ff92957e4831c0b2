/*
 * Lists the user's personal statuses from the model's status query and lets the user add, edit or
 * delete custom ones. The selected row index is kept in default shared preferences under "Status".
 * Every change is a one-element JSON batch submitted to the model's EntityStore, and the adapter
 * is notified so the list redraws. A text that matches a built-in status (Available, Busy) or an
 * existing entry, case-insensitively, or that is blank, is never sent.
 */
package com.pellario.neon.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StatusItem;
import com.pellario.neon.reactive.DataSource;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI to show list of personal statuses, save current status, and change user status.
 */
public class UpdateStatusActivity extends BaseActivity {
	static String busyStatus = "Busy";
	static String availableStatus = "Available";
    
    final BbmdsModel dataService = BbmApplication.getAdsModel();
    
    ButtonToolbar toolbar;
    StatusListAdapter statusAdapter;
    DataSource<List<StatusItem>> statusSource;
    ListView statusList;
    long lastId = 0L;
    int selectedIndex = -1;
    SharedPreferences prefs;
    boolean firstLoad = true;

    /**
     * Posts {"id","status"} for the given entry, but only when the text is new and not blank. The
     * adapter is notified even when nothing was sent.
     */
    static void updateStatus(UpdateStatusActivity activity, StatusItem status, String text) {
        long id = status.id;
        JSONObject temp = new JSONObject();
        if (!activity.isKnownStatus(text)) {
            List<JSONObject> list = new LinkedList<JSONObject>();
            try {
                if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                    list.add(temp.put("id", id).put("status", text));
                    ((EntityStore) activity.dataService).submit(
                            CallStateHolder.postBatchRequest(list, "status"));
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        activity.statusAdapter.notifyDataSetChanged();
    }

    static void savePreference(UpdateStatusActivity activity, String key, int value) {
        activity.saveIntPref(key, value);
    }

    static boolean addStatus(UpdateStatusActivity activity, String status, boolean showOnBusy) {
        return activity.sendStatus(status, showOnBusy);
    }

    /**
     * Always returns false, whatever its effect on firstLoad.
     */
    static boolean clearFirstLoad(UpdateStatusActivity activity) {
        activity.firstLoad = false;
        return false;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_status_activity);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_change_status));
        toolbar.setNegativeButtonOnClickListener(new FinishClickListener(this));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.done));
        // Done starts disabled; deleteSelectedStatus disables it again after removing a row.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setPositiveButtonOnClickListener(new StatusDoneClickListener(this));

        findViewById(R.id.add_button).setOnClickListener(new AddStatusClickListener(this));

        statusSource = dataService.queryStatuses();

        statusList = (ListView) findViewById(R.id.change_status_list);
        statusList.setOnItemClickListener(new StatusItemClickListener(this));

        statusAdapter = new StatusListAdapter(this, statusSource, this);
        statusList.setAdapter(statusAdapter);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Restores the saved row index, defaulting to 0 when nothing was stored.
		selectedIndex = prefs.getInt("Status", 0);
    }


	/**
	 * Skipped when prefs is not yet loaded or the key is empty. apply writes in the background
	 * without blocking.
	 */
	private void saveIntPref(String key, int value) {
		if (prefs != null && ! TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.apply();
		}
	}
    
/**
 * Case-insensitive check against the two built-in status strings, then against each listed entry.
 * For example, "busy" or "BUSY" matches the built-in Busy string.
 */
private boolean isKnownStatus(String status){
    	
    	boolean found = status.equalsIgnoreCase(getResources().getString(R.string.main_status_available)) ||
    			status.equalsIgnoreCase(getResources().getString(R.string.main_status_busy));
    	for (int i = 0; !found && i < statusAdapter.getCount(); i++) {
    		if (status.equalsIgnoreCase(((StatusItem)statusAdapter.getItem(i)).text)) {
    			found = true;
    			break;
    		}
    	}
    	return found;
    }
    
    
    private boolean sendStatus(String status, boolean showOnBusy) {
        boolean sent = false;
        if (!isKnownStatus(status) && !TextUtils.isEmpty(status) && status.trim().length() > 0) {
        	// The new entry's id is lastId + 1; lastId is not advanced here. Example: lastId 0
        	// gives id 1.
        	long timestamp = lastId + 1L;

            JSONObject temp = new JSONObject();

            List<JSONObject> list = new LinkedList<JSONObject>();
            try {
                list.add(temp
                        .put("status", status)
                        .put("showBusy", showOnBusy)
                        .put("id", timestamp));

				((EntityStore)dataService).submit(
						CallStateHolder.channelBatchRequest(list, "status"));
				statusList.invalidateViews();
				statusAdapter.notifyDataSetChanged();
                // Reports true only once the request was submitted; a duplicate, blank text or
                // JSON error gives false.
                sent = true;
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }

        return sent;
    }

    @Override
    protected void onResume() {
        
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    static void deleteSelectedStatus(UpdateStatusActivity activity) {
        JSONObject temp = new JSONObject();
        List<JSONObject> list = new LinkedList<JSONObject>();
        try {
            // Expects selectedIndex to point at a valid row. The id is read before the index is
            // reset to -1.
            list.add(temp.put("id", ((StatusItem) activity.statusAdapter.getItem(activity.selectedIndex)).id));
            activity.selectedIndex = -1;
            activity.statusList.clearChoices();
            activity.statusList.clearFocus();
            activity.toolbar.setPositiveButtonEnabled(false);
            ((EntityStore) activity.dataService).submit(
                    CallStateHolder.userBatchRequest(list, "status"));
            // Setting the adapter again rebuilds the rows, which drops the old checked state along
            // with clearChoices. The saved selection is then reset to row 0.
            activity.statusList.setAdapter(activity.statusAdapter);
            activity.statusAdapter.notifyDataSetChanged();
            activity.saveIntPref("Status", 0);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }
}
