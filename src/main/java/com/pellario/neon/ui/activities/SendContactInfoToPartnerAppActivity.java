/*
 * Serves a partner app's request identified by the "appId" extra. onCreate checks the intent: a
 * missing appId finishes at once, a whitespace-only appId shows the invalid-request dialog.
 * onStart creates a PartnerAppSession and a PartnerContactTask and schedules a
 * SelectContactCondition. onActivityResult for request code 1 hands the picked uris and pins to a
 * ContactIdLoader and schedules a PartnerAppInvoker. All of these helpers are built with this
 * activity and work through its fields.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.chatformat.PartnerAppSession;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;

public class SendContactInfoToPartnerAppActivity extends BaseActivity2 {

    String appId;
    String context;
    /**
     * Starts as an empty string rather than null.
     */
    ObservableValue<String> resultValue = new ObservableValue<String>("");
    BackgroundTask<Long> contactSelectionRequest;
    BackgroundTask<LoadedData> contactInfoRequest;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Finishes when the check that both the intent and its appId exist fails.
        if (ToastUtils.checkFailed(this, intent != null && intent.getStringExtra("appId") != null, "")) {
            finish();
            return;
        }

        appId = intent.getStringExtra("appId");
        // An appId such as "  " trims to empty, so the dialog is shown and context is never read.
        if (appId != null && TextUtils.isEmpty(appId.trim())) {
            showInvalidRequestDialog();
            return;
        }
        context = intent.getStringExtra("context");
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs every time the screen becomes visible, so each start with a usable appId builds
        // a new session and info task. onStop cancels the info task.
        if (appId != null && TextUtils.isEmpty(appId.trim())) {
            return;
        }
        PartnerAppSession tpaSession = new PartnerAppSession(appId);

        contactInfoRequest = new PartnerContactTask(this, tpaSession);
        ConditionalTask.schedule(new SelectContactCondition(this));
    }

    @Override
    public void onStop() {
        // Null when onStart returned before creating the task.
        if (contactInfoRequest != null) {
            contactInfoRequest.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.debug("TPA: onActivityResult: " + resultCode + " req: " + requestCode + " data: " + data);
        super.onActivityResult(requestCode, resultCode, data);

        Logger.info("onActivityResult", SendContactInfoToPartnerAppActivity.class);

        // Any result other than RESULT_OK, such as a cancelled pick, finishes the screen; an OK
        // result with a request code other than 1 does nothing.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
          case 1:
            final ArrayList<String> addresses = data.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
            final ArrayList<String> pins = data.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
            // The loader is stored in contactSelectionRequest before the invoker is scheduled.
            contactSelectionRequest = new ContactIdLoader(this, addresses, pins);
            ConditionalTask.schedule(new PartnerAppInvoker(this));
        }
    }

    final void showInvalidRequestDialog() {
        DialogUtils2.showDialog(this, getString(R.string.partner_app_invalid_request_dialog), getString(R.string.partner_app_not_registered_dialog_title), new FinishOnCancelListener(this));
    }

}
