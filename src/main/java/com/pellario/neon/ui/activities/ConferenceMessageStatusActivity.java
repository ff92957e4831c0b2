/*
 * Builds a recycler list of per-recipient delivery states, fed by two conditional tasks that are
 * scheduled in onResume and disposed in onPause. One task refreshes the message text. The other
 * parses the message's status entries into statusDetails and refreshes the adapter. The root
 * view's click listener and a receiver for the screen-off broadcast also end the screen.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.Message2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one conference message and the delivery state of each of its recipients. The message is
 * named by the "conversation_uri" and "message_id" extras; the recipients' states are the
 * message's "statusDetails" entries. A tap outside a row closes the screen.
 */
public class ConferenceMessageStatusActivity extends BaseActivity2 {
    String conversationUri;
    long messageId;
    /**
     * Only assigned, never changed in place here: it starts empty in onCreate and is swapped for a
     * freshly built list once the message loads.
     */
    List<ConferenceMessage> statusDetails;
    private RecyclerView list;
    private ConditionalTask textTask;
    private ConditionalTask detailsTask;
    private final ConferenceStatusFinishReceiver finishReceiver = new ConferenceStatusFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_message_status);
        Intent intent = getIntent();
        conversationUri = intent.getStringExtra("conversation_uri");
        // A missing extra gives 0, and the loader then asks for message id 0.
        messageId = intent.getLongExtra("message_id", 0L);
        statusDetails = new ArrayList<>();

        list = (RecyclerView) findViewById(R.id.conference_status_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ConferenceMessageStatusAdapter(this, this, list));
        list.addOnItemTouchListener(new ConferenceTouchDismissListener(this,
                new GestureDetector(this, new ConferenceSingleTapListener(this))));
        findViewById(R.id.conference_status_root).setOnClickListener(new ConferenceStatusFinishClickListener(this));
        // Registered here and unregistered in onDestroy, so the receiver stays active across
        // pauses for the activity's whole life.
        registerReceiver(finishReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /** Fills statusDetails once the message has loaded. */
    private final class StatusDetailsLoader extends ConditionalTask {
        @Override
        protected boolean attempt() throws TaskException {
            Message2 message = BbmApplication.getAdsModel().getMessage(conversationUri, messageId);
            // MAYBE means the message has not arrived yet; returning false reports that this
            // attempt did not finish.
            if (message.exists == TriState.MAYBE) {
                return false;
            }
            List<ConferenceMessage> details = new ArrayList<>();
            JSONArray entries = message.json.optJSONArray("statusDetails");
            // A missing "statusDetails" gives an empty list, and entries that are not objects are
            // skipped, so [{...}, 5, {...}] yields two rows.
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                if (entry != null) {
                    details.add(new ConferenceMessage(entry));
                }
            }
            statusDetails = details;
            // The whole list was replaced, so the adapter is told that every row may have changed.
            list.getAdapter().notifyDataSetChanged();
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        textTask = ConditionalTask.schedule(new ConferenceMessageTextUpdater(this));
        detailsTask = ConditionalTask.schedule(new StatusDetailsLoader());
    }

    @Override
    protected void onPause() {
        // Both tasks are set together in onResume, so checking one covers both; the check guards a
        // pause that had no resume.
        if (textTask != null) {
            textTask.dispose();
            detailsTask.dispose();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
