package com.pellario.neon.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * Shown when the core has failed for good; retry restarts the service layer.
 */
public final class FatalErrorActivity extends SetupBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.a_problem_has_occurred_in_bbm);
        layout.addView(message);
        Button retry = new Button(this);
        retry.setText(R.string.retry);
        retry.setOnClickListener(new FatalErrorRetryListener(this));
        layout.addView(retry);
        setContentView(layout);
    }

    /** Hands the flow back to the startup screen, which shows the next state. */
    void advanceSetup() {
        setResult(RESULT_OK);
        finish();
    }
}
