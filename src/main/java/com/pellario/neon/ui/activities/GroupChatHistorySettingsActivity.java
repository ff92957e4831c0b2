/*
 * Shows the retention choices for a group conversation's history in a list, under a toolbar with
 * cancel and confirm buttons. onCreate reads the conversation URI from the launching intent and
 * stops early if it is missing. Otherwise it inflates the layout, wires the toolbar listeners and
 * fills historyOptions before building the adapter. historyRange and isAdmin are shared fields
 * that the listeners and the adapter can reach, since each is built with the activity itself. A
 * background task runs from each resume until the next pause.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatHistorySettingsActivity extends ButtonToolbarActivity {

    String conversationUri;
    TextView adminOnlyMessage;
    HistoryOptionAdapter historyAdapter;
    final List<HistoryOption> historyOptions = new ArrayList<HistoryOption>();
    /**
     * Starts as null, so no duration counts as chosen until something assigns it.
     */
    com.pellario.neon.group.ConversationKeepDuration historyRange = null;
    boolean isAdmin;
    private final BackgroundTask2 lifecycleObserver = new HistorySettingsRefreshTask(this);

    public GroupChatHistorySettingsActivity() {
        super(GroupConversationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // The extra is read only when the intent carries extras; otherwise conversationUri stays
        // null and the check below fails.
        if (getIntent().getExtras() != null) {
            this.conversationUri = getIntent().getStringExtra("groupConversationUri");
        }

        if (ToastUtils.checkFailed(this, this.conversationUri != null &&
                        !this.conversationUri.isEmpty(),
                "GroupChatHistorySettingsActivity invoked without group conversation uri")) {
            // Returning here skips setContentView, so adminOnlyMessage, historyAdapter and the
            // list view are never set up for this instance.
            return;
        }
        setContentView(R.layout.activity_group_chat_history_setting);
        this.adminOnlyMessage = (TextView) findViewById(R.id.admin_only_message);

        ButtonToolbar buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.group_chat_history_title));
        buttonToolbar.setNegativeButtonOnClickListener(new HistorySettingsCancelClickListener(this));
        buttonToolbar.setPositiveButtonEnabled(true);
        buttonToolbar.setPositiveButtonOnClickListener(new HistorySettingsConfirmClickListener(this));

        // Eight options are added from one day up to one month, with Forever last; anything that
        // picks an option by its position relies on this order.
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_1), com.pellario.neon.group.ConversationKeepDuration._1Day));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_2), com.pellario.neon.group.ConversationKeepDuration._2Days));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_days_3), com.pellario.neon.group.ConversationKeepDuration._3Days));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_1), com.pellario.neon.group.ConversationKeepDuration._1Week));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_2), com.pellario.neon.group.ConversationKeepDuration._2Weeks));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_weeks_3), com.pellario.neon.group.ConversationKeepDuration._3Weeks));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_months_1), com.pellario.neon.group.ConversationKeepDuration._1Month));
        this.historyOptions.add(new HistoryOption(this, getResources().getString(R.string.group_chat_history_forever), com.pellario.neon.group.ConversationKeepDuration.Forever));
        // The adapter receives the activity twice, as context and as owner, which gives it access
        // to historyOptions and the other shared fields.
        this.historyAdapter = new HistoryOptionAdapter(this, this);
        final ListView lv = (ListView) findViewById(R.id.history_list);
        lv.setAdapter(this.historyAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleObserver.start();
    }

    @Override
    public void onPause() {
        // The task is stopped before super.onPause, the reverse of onResume, where it starts after
        // super.onResume.
        this.lifecycleObserver.stop();
        super.onPause();
    }
}
