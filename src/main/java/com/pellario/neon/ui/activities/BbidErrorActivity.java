/*
 * Shows a sign-in error screen whose title and description depend on the IDS_ACTIVTY_RESULT code
 * of the launching or newest intent. onCreate and onNewIntent both call showError, which starts
 * from the default setup-error text and replaces it for the codes it knows. For code 50012 with no
 * network it also shows a dialog with a settings option. The retry button, the dialog buttons and
 * cancel are handled by listener classes that receive the activity. errorDialog is the one dialog
 * shared with those listeners and is dismissed in onDestroy. Time spent on the screen is measured
 * between onResume and onPause.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsEvent2;

/**
 * This activity is used to handle failures in signing in.
 */
public class BbidErrorActivity extends Activity
{
    public static String CLASS_NAME = "com.pellario.neon.ui.activities.BbidErrorActivity";
    public static int REQUEST_RETRY = 1;
    public static int REQUEST_SETTINGS = 2;

    private Button retryButton;
    private TextView descriptionView;
    private TextView titleView;
    android.support.v7.app.AlertDialog errorDialog;

    /**
     * Clears the shared dialog reference and always returns null.
     */
    static android.support.v7.app.AlertDialog clearErrorDialog(BbidErrorActivity activity)
    {
        activity.errorDialog = null;
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup2_error);

        retryButton = (Button)findViewById(R.id.button_retry);
        descriptionView = (TextView)findViewById(R.id.errorDescription);
        titleView = (TextView)findViewById(R.id.error);

        // The same default description is set again at the start of showError, so the view has
        // text before any code is examined.
        descriptionView.setText(Html.fromHtml(getString(R.string.setup_error_message)));

        retryButton.setOnClickListener(new BbidRetryClickListener(this));

        showError(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A missing extra defaults to 49999 here and in showError, so tracking and display use the
        // same code. Only new intents are reported to the tracker; the code from the launching
        // intent is displayed but not tracked.
        int errorCode = intent.getIntExtra("IDS_ACTIVTY_RESULT", 49999);
        BbmApplication.getEventTracker().trackIdsError(errorCode);
        showError(intent);
    }

    @Override
    protected void onPause()
    {
        // The setup-error timer runs only while the activity is in the foreground: it is stopped
        // before super.onPause and started after super.onResume.
        BbmApplication.getEventTracker().stopTimer(AnalyticsEvent2.TimeInSetupError);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        BbmApplication.getEventTracker().startTimer(AnalyticsEvent2.TimeInSetupError);
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses a dialog that is still showing so it does not outlive the activity's window.
        if (errorDialog != null && errorDialog.isShowing())
        {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showError(Intent intent)
    {
        // These defaults stay in place for any code that has no matching case.
        CharSequence description = Html.fromHtml(getString(R.string.setup_error_message));
        String descriptionTitle = getString(R.string.setup_error_title);

        int errorId = intent.getIntExtra("IDS_ACTIVTY_RESULT", 49999);
        switch (errorId)
        {
            // Code 50152, like 49999 and 50150, keeps the default title and changes only the
            // description.
            case 50152:
                Logger.error("IDS error callback was invoked with the code 'USER_CASCELLED_AUTHORIZATION', which isn't an error",
                        new Object[0]);
                description = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            // Codes 50004 and 50156 produce the same title and text.
            case 50004:
                descriptionTitle = getString(R.string.unable_to_complete_setup);
                description = getString(R.string.blackberry_id_is_not_responding);
                break;
            case 50156:
                descriptionTitle = getString(R.string.unable_to_complete_setup);
                description = getString(R.string.blackberry_id_is_not_responding);
                break;
            case 49999:
                Logger.error("IDS error callback was invoked with the deprecated code 'IDS_DEFAULT_ERROR', which isn't supposed to be used anymore",
                        new Object[0]);
                description = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case 50150:
                description = getString(R.string.a_problem_has_occurred_in_bbm);
                break;
            case 50012:
                String activityDescription;
                if (intent.hasExtra("IDS_ACTIVTY_INFO"))
                {
                    activityDescription = intent.getStringExtra("IDS_ACTIVTY_INFO");
                }
                else
                {
                    activityDescription = "";
                }

                // Only this exact info text, compared ignoring case, switches to the device-time
                // message; a missing extra became an empty string, which never matches.
                if (activityDescription.length() > 0 &&
                    activityDescription.equalsIgnoreCase("CA trust cannot be established"))
                {
                    descriptionTitle = getString(R.string.incorrect_device_time);
                    description = getString(R.string.please_ensure_the_device_time_is_correctly_set);
                }
                else
                {
                    // Otherwise the network state decides. With no connected active network the
                    // screen shows the no-connection text and a dialog; with a connected network
                    // it shows the limited-connection text.
                    if (!isNetworkConnected())
                    {
                        descriptionTitle = getString(R.string.no_connection_found);
                        description = getString(R.string.your_connection_to_the_wireless_network_is_turned_off);

                        BbidErrorSettingsListener settingsListener = new BbidErrorSettingsListener(this);
                        BbidErrorCancelListener cancelListener = new BbidErrorCancelListener(this);

                        // An earlier dialog is dismissed before it is replaced, so repeated
                        // intents do not leave two dialogs showing.
                        if (errorDialog != null && errorDialog.isShowing())
                        {
                            errorDialog.dismiss();
                        }

                        // Both buttons use settingsListener, which receives the index of the
                        // pressed button; cancelling the dialog goes to cancelListener.
                        errorDialog = new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BBMAppTheme_dialog))
                                .setMessage(R.string.your_connection_to_the_wireless_network_is_turned_off)
                                .setOnCancelListener(cancelListener).setPositiveButton(R.string.ok, settingsListener)
                                .setNegativeButton(R.string.settings, settingsListener)
                                .create();
                        errorDialog.show();
                    }
                    else
                    {
                        description = getString(R.string.limited_network_connection_info);
                    }
                }
                break;

            case 50501:
                descriptionTitle = getString(R.string.sms_verification_error);
                description = getString(R.string.sms_error_verfication_msg);
                break;
        }

        // Applied for every code; a code with no case shows the defaults set at the top.
        descriptionView.setText(description);
        titleView.setText(descriptionTitle);
    }

    /**
     * False when there is no active network or it is not connected.
     */
    final boolean isNetworkConnected()
    {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
