/*
 * Builds the upgrade message and one button in code; the button's click goes to
 * UpgradeClickListener. Nothing in this class finishes the screen or sets a result.
 */
package com.pellario.neon.setup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * Shown when the server requires a newer version; its button opens the store.
 */
public final class UpgradeActivity extends SetupBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(R.string.inapp_upgrade_dialog_body_text);
        layout.addView(message);
        Button upgrade = new Button(this);
        upgrade.setText(R.string.inapp_upgrade_dialog_update_button);
        upgrade.setOnClickListener(new UpgradeClickListener(this));
        layout.addView(upgrade);
        setContentView(layout);
    }
}
