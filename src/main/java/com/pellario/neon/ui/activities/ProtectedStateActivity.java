/*
 * Shows a title and message for one of four protection states, starting from the state named in
 * the launching intent. applyState records the state and sets the toolbar, title and message
 * strings for it, and updateState is a static route into the same method. updateTask runs from
 * onResume until onPause.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.ProtectionState;
import com.pellario.neon.tasks.BackgroundTask2;

public class ProtectedStateActivity extends BaseActivity {

    private final BbmdsModel repository = BbmApplication.getAdsModel();

    private TextView titleView;
    private TextView messageView;

    /**
     * The last state passed to applyState, which is recorded before the view switch.
     */
    ProtectionState state;

    private final BackgroundTask2 updateTask = new ProtectedStateUpdateTask(this);

    /**
     * Static package-level entry to the private applyState, so the activity can be updated after
     * onCreate.
     */
    static void updateState(ProtectedStateActivity activity, ProtectionState state) {
        activity.applyState(state);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protected_state);

        titleView = (TextView) findViewById(R.id.protected_title);
        messageView = (TextView) findViewById(R.id.protected_message);

        // Get the intent that started this activity and extract the string
        final Intent intent = getIntent();
        // The extra arrives as a string and is mapped with ProtectionState.fromValue before the
        // first applyState, so the screen opens in the state the sender chose.
        String initialMode = intent.getStringExtra("initializeProtectedState");
        ProtectionState initialProtectedState = ProtectionState.fromValue(initialMode);
        applyState(initialProtectedState);

    }

    private void applyState(ProtectionState state) {
        // The toolbar is looked up on every call, so applyState can run again after onCreate
        // without cached views.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);

        this.state = state;
        // The two preferred-mode states use the same string for the toolbar and the title. The
        // plain protected states use a separate header string for the toolbar. A state outside
        // these four is still stored but leaves the views unchanged.
        switch (state) {
            case PROTECTED_PLUS_ENABLED:
                setupToolbar(toolbar, getResources().getString(R.string.protected_preferred_mode_enabled_title));
                titleView.setText(getString(R.string.protected_preferred_mode_enabled_title));
                messageView.setText(getString(R.string.protected_preferred_mode_enabled_message));
                break;
            case PROTECTED_PLUS_DISABLED:
                setupToolbar(toolbar, getResources().getString(R.string.protected_preferred_mode_disabled_title));
                titleView.setText(getString(R.string.protected_preferred_mode_disabled_title));
                messageView.setText(getString(R.string.protected_preferred_mode_disabled_message));
                break;
            case PROTECTED_ENABLED:
                setupToolbar(toolbar, getResources().getString(R.string.protected_mode_enabled_header));
                titleView.setText(getString(R.string.protected_mode_enabled_title));
                messageView.setText(getString(R.string.protected_mode_enabled_message));
                break;
            case PROTECTED_DISABLED:
                setupToolbar(toolbar, getResources().getString(R.string.protected_mode_disabled_header));
                titleView.setText(getString(R.string.protected_mode_disabled_title));
                messageView.setText(getString(R.string.protected_mode_disabled_message));
                break;
        }
    }

    @Override
    protected void onResume() {
        // updateTask is started before super.onResume and stopped only after super.onPause has
        // run.
        updateTask.start();

        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        updateTask.stop();
    }

}
