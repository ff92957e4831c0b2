/*
 * Inflates activity_setup2_error and keeps its title and message views in package-private fields.
 * SetupErrorUpdater and AutoSetupTrigger run only between resume and pause. Retry goes to
 * RetryClickListener, and leaveErrorScreen ends the screen with RESULT_OK.
 */
package com.pellario.neon.setup;

import android.os.Bundle;
import android.widget.TextView;

import com.pellario.neon.BbmCoreError;
import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;

/**
 * Shows the setup error the core reports, with a retry; leaves once the error is gone.
 */
public final class SetupErrorActivity extends SetupBaseActivity {
    TextView title;
    TextView message;
    /**
     * Never assigned in this class.
     */
    BbmCoreError error;
    private final BackgroundTask2 errorUpdater = new SetupErrorUpdater(this);
    private final BackgroundTask2 autoSetupTrigger = new AutoSetupTrigger(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup2_error);
        title = (TextView) findViewById(R.id.error);
        message = (TextView) findViewById(R.id.errorDescription);
        findViewById(R.id.button_retry).setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tasks stop in onPause, so neither runs while the screen is in the background.
        errorUpdater.start();
        autoSetupTrigger.start();
    }

    @Override
    protected void onPause() {
        errorUpdater.stop();
        autoSetupTrigger.stop();
        super.onPause();
    }

    void leaveErrorScreen() {
        setResult(RESULT_OK);
        finish();
    }
}
