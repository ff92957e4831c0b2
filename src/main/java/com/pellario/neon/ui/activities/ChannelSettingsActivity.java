/*
 * Shows and saves a channel's chat setting. updateTask runs between onResume and onPause.
 * channelListener lives until onDestroy. showSettings sets the checkbox with its listener
 * detached, so only a user's click sets settingsChanged. Each Save tap schedules a
 * ChannelSettingsSaveCallback and disposes any earlier one. saveSettings sends a single batched
 * channel update and finishes. The office hours button opens ChannelOfficeHoursSettingsActivity
 * with the same URI.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The owner's settings of one channel, named by the "bbm_channel_uri" extra: whether subscribers
 * may chat, kept with the channel's office hours (set on their own screen). Save sends the change as a channel update.
 */
public class ChannelSettingsActivity extends BaseActivity {
    final BbmdsModel dataStore = BbmApplication.getModels().bbmdsModel;
    String channelUri;
    /**
     * This is disposed only in onDestroy, unlike updateTask, which stops on every pause.
     */
    final BackgroundTask<Channel> channelListener = new ChannelSettingsFetchTask(this);
    boolean settingsChanged;
    /**
     * When this is null, saveSettings leaves chatSchedule out of the update, so the channel's
     * stored schedule is not overwritten.
     */
    JSONArray officeHours;
    private CheckBox allowChat;
    private final BackgroundTask2 updateTask = new ChannelSettingsUpdateTask(this);
    private ConditionalTask saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_settings);
        channelUri = getIntent().getStringExtra("bbm_channel_uri");
        allowChat = (CheckBox) findViewById(R.id.channel_settings_allow_chat);
        allowChat.setOnCheckedChangeListener(new AllowChatCheckListener(this));
        findViewById(R.id.channel_settings_office_hours).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChannelSettingsActivity.this, ChannelOfficeHoursSettingsActivity.class)
                        .putExtra("bbm_channel_uri", channelUri));
            }
        });
        findViewById(R.id.channel_settings_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap disposes the pending save before scheduling a new one, so repeated taps
                // leave only one save waiting.
                if (saveTask != null) {
                    saveTask.dispose();
                }
                saveTask = ConditionalTask.schedule(new ChannelSettingsSaveCallback(ChannelSettingsActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTask.start();
    }

    @Override
    protected void onPause() {
        updateTask.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A save still waiting for the channel is dropped when the screen is destroyed.
        if (saveTask != null) {
            saveTask.dispose();
        }
        channelListener.dispose();
        super.onDestroy();
    }

    void onAllowChatClicked(CompoundButton button) {
        // Any toggle counts as a change, even one back to the original value.
        settingsChanged = true;
    }

    /** Shows the channel's settings; the check listener is held off so no change is recorded. */
    static void showSettings(ChannelSettingsActivity activity, Channel channel) {
        activity.allowChat.setOnCheckedChangeListener(null);
        activity.allowChat.setChecked(channel.chatEnabled);
        // A new listener instance is attached here, replacing the one removed above.
        activity.allowChat.setOnCheckedChangeListener(new AllowChatCheckListener(activity));
    }

    /** Sends the settings as an update of the channel and closes the screen. */
    static void saveSettings(ChannelSettingsActivity activity, Channel channel) {
        try {
            JSONObject update = new JSONObject();
            // The URI is taken from the loaded channel, not from the intent extra.
            update.put("uri", channel.uri);
            update.put("chatEnabled", activity.allowChat.isChecked());
            if (activity.officeHours != null) {
                update.put("chatSchedule", activity.officeHours.toString());
            }
            List<JSONObject> updates = new ArrayList<>();
            updates.add(update);
            activity.dataStore.submit(CallStateHolder.postBatchRequest(updates, "channel"));
        } catch (JSONException e) {
            Logger.error(e);
        }
        // finish runs even if building the update threw, so the screen closes without sending
        // anything.
        activity.finish();
    }
}
