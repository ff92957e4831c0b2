package com.pellario.neon.setup;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

/**
 * The what's new screen; continuing asks for contact access first when it is not granted.
 */
public final class WhatsNewActivity extends SetupBaseActivity {
    AlertDialog contactPromptDialog;

    static void clearContactPromptDialog(WhatsNewActivity activity) {
        activity.contactPromptDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button next = new Button(this);
        next.setText(R.string.button_continue);
        next.setOnClickListener(new WhatsNewClickListener(this));
        setContentView(next);
        contactPromptDialog = ContactListAccessPromptActivity.createContactPrompt(this, new WhatsNewDismissListener(this));
        contactPromptDialog.setOnCancelListener(new WhatsNewCancelListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactListAccessPromptActivity.onContactPermissionResult(requestCode, grantResults);
        advanceSetup();
    }

    /** The step is done: the setup state is worked out again before the flow goes on. */
    void finishStep() {
        BbmApplication.setupManager.getActiveScreen();
        advanceSetup();
    }

    void advanceSetup() {
        setResult(RESULT_OK);
        finish();
    }
}
