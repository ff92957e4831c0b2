/*
 * Lays out two buttons in code: continue goes to DeviceSwitchFeedbackListener and cancel to
 * DeviceSwitchClickListener. A check task runs only between resume and pause, and advanceSetup
 * ends the screen with RESULT_OK.
 */
package com.pellario.neon.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;

/**
 * The account is active on another device: switch it here, or set up afresh. Leaves once the setup
 * state moves on.
 */
public final class DeviceSwitchActivity extends SetupBaseActivity {
    /**
     * Read from the application when the activity object is built; package-private, so the helper
     * classes in this package can reach them.
     */
    final SetupManager setupManager = BbmApplication.setupManager;
    final BbmdsModel dataModel = BbmApplication.getModels().bbmdsModel;
    private final BackgroundTask2 checkTask = new DeviceSwitchCheckTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button switchDevice = new Button(this);
        switchDevice.setText(R.string.button_continue);
        switchDevice.setOnClickListener(new DeviceSwitchFeedbackListener(this));
        layout.addView(switchDevice);
        Button freshSetup = new Button(this);
        freshSetup.setText(R.string.cancel);
        freshSetup.setOnClickListener(new DeviceSwitchClickListener(this));
        layout.addView(freshSetup);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume and stopped before pause, so the check runs only while the screen
        // is in front.
        checkTask.start();
    }

    @Override
    protected void onPause() {
        checkTask.stop();
        super.onPause();
    }

    void advanceSetup() {
        setResult(RESULT_OK);
        finish();
    }
}
