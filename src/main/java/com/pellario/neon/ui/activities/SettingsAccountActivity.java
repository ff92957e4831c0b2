/*
 * Shows the account settings screen: a bbidSetting entry and two toggles bound to their own
 * listeners. launchBbidEditor opens EditActivity under request 1, and its result drives
 * onActivityResult. Success logs out and closes, failure opens BbidErrorActivity, which can loop
 * back to the editor, and a deleted account sets accountDeleted so the next onResume shows a
 * logout dialog. The two background observers run only between onResume and onPause while
 * accountDeleted is false.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.bbm.ap.PlatformIds;
import com.blackberry.ids.EditActivity;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.login.LoginManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.ui.views.SettingView;
import com.pellario.neon.util.CancelListener;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;

public final class SettingsAccountActivity extends BaseActivity {

    /**
     * Started in onResume and stopped in onPause, so both observers only run while the screen is
     * in front.
     */
    private final BackgroundTask2 bbidObserver = new SettingsSummaryUpdater(this);
    private final BackgroundTask2 profileObserver = new SettingsCheckUpdater(this);
    /**
     * Passed to the SMS permission request; onRequestPermissionsResult also calls its onComplete
     * directly when request 39 is granted.
     */
    final CancelListener smsPermissionCallback = new SettingsRefreshCallback(this);

    SettingView bbidSetting;
    SettingCompoundButton showLocationToggle;
    SettingCompoundButton swiltToggle;
    private boolean accountDeleted;

    /**
     * Static helper taking the activity explicitly; when checkOrRequestPermission returns true it
     * logs a warning and calls LoginManager.login.
     */
    static void checkSmsPermission(SettingsAccountActivity activity) {
        if (PermissionUtils.checkOrRequestPermission(activity, "android.permission.RECEIVE_SMS", 39, R.string.rationale_sms_recieve,
                activity.smsPermissionCallback)) {
            Logger.warning("LoginWrapper does not have SMS permission: android.permission.RECEIVE_SMS");
            LoginManager.login(activity);
        }
    }


    // Lifecycle & Initialisation ---------------------------------------------------------------------------------------------

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_account);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.account));

        bbidSetting = (SettingView)findViewById(R.id.setting_bbid);
        bbidSetting.setOnClickListener(new SettingsSmsPermissionClickListener(this));

        showLocationToggle = SettingCompoundButton.bind(this, R.id.view_show_location, false, new ShowLocationCheckListener(this));
        swiltToggle = SettingCompoundButton.bind(this, R.id.view_swilt, false, new NowPlayingCheckListener(this));

        Intent intent = getIntent();
        // When opened with an "IDS_ACTIVTY_RESULT" extra, any non-zero code (49999 if the extra
        // holds no int) shows a generic error toast, and platform properties are refreshed in
        // either case.
        if (intent != null && intent.hasExtra("IDS_ACTIVTY_RESULT")) {
            int errorCode = intent.getIntExtra("IDS_ACTIVTY_RESULT", 49999);
            if (errorCode != 0) {
                ToastUtils.showToast(this, getString(R.string.settings_activity_blackberry_id_generic_error));
            }
            PlatformIds.refreshProperties();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 39 is the RECEIVE_SMS request of checkSmsPermission: a grant opens the editor.
        if (requestCode == 39 && PermissionUtils.allGranted(grantResults)) {
            smsPermissionCallback.onComplete();
        }
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Once accountDeleted is set, onResume shows a dialog with LogoutClickListener instead of
        // starting the observers.
        if(accountDeleted){
            // The dialog cannot be cancelled, so its only way out is the OK button with
            // LogoutClickListener.
            new android.support.v7.app.AlertDialog.Builder(this, com.pellario.neon.R.style.BBMAppTheme_dialog).setTitle(getResources().getString(R.string.app_name))
                    .setMessage(getResources().getString(R.string.account_deleted)).setCancelable(false)
                    .setPositiveButton(com.pellario.neon.R.string.button_ok, new LogoutClickListener(this))
                    .show();
        }else{
            profileObserver.start();
            bbidObserver.start();
        }
    }

    @Override
    protected final void onPause() {
        // Stopped before super.onPause, the reverse of the start after super.onResume.
        profileObserver.stop();
        bbidObserver.stop();
        super.onPause();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Each destroy of this activity logs out a logged-in session.
        if(LoginManager.isLoggedIn()){
            LoginManager.logout(this);
        }
    }


    /** The account is gone: its session ends now; onResume then asks to reset the app. */
    private void handleAccountDeleted() {
        Logger.info("SettingsActivity: account deleted");
        if (LoginManager.isLoggedIn()) {
            LoginManager.logout(this);
        }
    }

    /**
     * Opens EditActivity with image, background colour and caller extras under request code 1; the
     * retry path in case 2 calls it again.
     */
    final void launchBbidEditor() {
        final Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("IDS_ACTIVITY_BBM_IMG", com.pellario.neon.R.drawable.bbm_logo_splash);
        intent.putExtra("IDS_ACTIVITY_BBM_BG", getResources().getColor(com.pellario.neon.R.color.setup2_background));
        intent.putExtra("IDS_ACTIVITY_INTENT_CALLER", "IDS_ACTIVITY_CALLER_BBM_UI");
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The service layer is paused on every return from the editor, before the result
                // is examined.
                BbmApplication.getInstance().pauseServiceLayer();
                // 49999 and an empty string are the fallbacks when the editor returns no data or
                // lacks the extras, and BbidErrorActivity receives them as they are.
                int errorCode = 49999;
                String errorInfo = "";
                if (data != null) {
                    if (data.hasExtra("IDS_ACTIVTY_RESULT")) {
                        errorCode = data.getIntExtra("IDS_ACTIVTY_RESULT", 49999);
                        Logger.debug("BBM received error code: " + errorCode);
                    }
                    if (data.hasExtra("IDS_ACTIVTY_INFO")) {
                        errorInfo = data.getStringExtra("IDS_ACTIVTY_INFO");
                        Logger.debug("BBM received error info: " + errorInfo);
                    }
                }
                // This code treats resultCode 0 as the editor's success and -1 as its failure, as
                // the log lines say; success logs out and closes this screen.
                if (resultCode == 0) {
                    Logger.info("SettingsActivity: EditActivity closed with result IdsResult.IDS_SUCCESS");
                    if(LoginManager.isLoggedIn()){
                        LoginManager.logout(this);
                    }
                    finish();
                } else if (resultCode == -1) {
                    Logger.info("SettingsActivity: EditActivity closed with result IdsResult.IDS_FAILURE");
                    Intent errorIntent = new Intent(this, BbidErrorActivity.class);
                    errorIntent.putExtra("IDS_ACTIVTY_RESULT", errorCode);
                    errorIntent.putExtra("IDS_ACTIVTY_INFO", errorInfo);
                    // Request 2 brings BbidErrorActivity's answer back to case 2 below.
                    startActivityForResult(errorIntent, 2);
                } else {
                    // Account was deleted
                    if (errorCode == 50156) {
                        // handleAccountDeleted logs out first; setting the flag afterwards makes
                        // the following onResume show the dialog.
                        handleAccountDeleted();
                        accountDeleted = true;
                    }
                }

                break;
            case 2:
                Logger.info("SettingsActivity: BbidErrorActivity returned. resultCode = " + resultCode);
                // Only REQUEST_RETRY reopens the editor; any other answer leaves this screen open,
                // and retries can repeat any number of times.
                if (resultCode == BbidErrorActivity.REQUEST_RETRY) {
                    Logger.info("SettingsActivity: BbidErrorActivity returned with BbidErrorActivity.RESULT_RETRY");
                    launchBbidEditor();
                }
                break;
            default:
                break;
        }
    }
}
