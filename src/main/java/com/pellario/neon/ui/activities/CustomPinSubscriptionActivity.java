/*
 * Runs a screen where the user types a custom PIN and sees the server's answer to it. The activity
 * registers with the chat model in onCreate and unregisters in onDestroy. While it is resumed, the
 * responseListener task is active. A "setVanityPinResult" event arrives through onEvent and is
 * turned into a ResultCode. Success leads to an optional share dialog or to finishing with 91. Any
 * other code re-enables the input and shows a matching error.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.bali.ui.main.base.BaseToolbarActivity;
import com.pellario.neon.model.ResultCode;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONException;

public final class CustomPinSubscriptionActivity extends BaseToolbarActivity
    implements EventListener {

    ButtonToolbar headerBar;

    private ImageView bannerImage;

    EditText pinInput;
    private TextView errorText;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription_custompin);

        // The negative and positive listeners set on this bar are kept by it; the negative one is
        // read back for the toolbar's navigation action.
        headerBar = (ButtonToolbar) findViewById(R.id.header_progress_toolbar);

        // Title.
        headerBar.setTitle(getResources()
            .getString(R.string.custom_pin_activity_title));
        // Initial button states.
        headerBar.setNegativeButtonOnClickListener(new PinSubscriptionRetryListener(
            this));
        headerBar.setPositiveButtonLabel("");
        headerBar.setPositiveButtonOnClickListener(new PinSubscriptionConfirmListener(
            this));
        setupToolbar(headerBar, true, headerBar.getNegativeButtonOnClickListener());
        // entitlementSkipped is still false here, so the confirm button starts disabled whatever
        // is passed.
        updatePositiveButton(false);

        // Load banner graphic from resources.
        bannerImage = (ImageView) findViewById(R.id.custom_pin_banner_image);
        bannerImage.setImageDrawable(getResources().getDrawable(
            R.drawable.custom_pin_banner));

        // Set up text watcher on input field.
        pinInput = (EditText) findViewById(R.id.custom_pin_edit_text);
        errorText = (TextView) findViewById(R.id.custom_pin_error_text);
        errorText.setVisibility(View.GONE);
        // Make the input focusable.
        pinInput.setFocusable(true);
        pinInput.setFocusableInTouchMode(true);
        // Listen for change actions.
        pinInput.setOnEditorActionListener(new PinSubscriptionEditorActionListener(
            this));
        pinInput.addTextChangedListener(new PinSubscriptionTextWatcher(this));

        TextView helpText = (TextView) findViewById(R.id.custom_pin_learn_more);
        helpText.setOnClickListener(new PinSubscriptionHelpListener(this));

        // Register for responses.
        BbmApplication.getChatModel().addListener(this);

        // The entitlement check runs unless the intent's extras hold "runEntitlementCheck" set to
        // false. Only that case sets entitlementSkipped, which lets updatePositiveButton enable
        // the confirm button.
        boolean defaultRun = true;
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            runEntitlementCheck =
                getIntent().getExtras().getBoolean("runEntitlementCheck",
                    defaultRun);
            if (!runEntitlementCheck) {
                entitlementSkipped = true;
            }
        } else {
            runEntitlementCheck = defaultRun;
        }

        // Default result code is 90.
        setResult(90);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // The field was built at construction, so it exists before the first resume; it is paired
        // with the deactivate in onPause.
        responseListener.activate();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        responseListener.deactivate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops the banner drawable from the view when the screen is destroyed.
        bannerImage.setImageDrawable(null);

        // Unregister for responses.
        BbmApplication.getChatModel().removeListener(this);
    }

    /**
     * The button can only become enabled when the entitlement check was skipped; otherwise every
     * call, including calls with true, leaves it disabled.
     */
    void updatePositiveButton(boolean enabled) {
        if (headerBar != null) {
            if (entitlementSkipped) {
                headerBar.setPositiveButtonEnabled(enabled);
            } else {
                headerBar.setPositiveButtonEnabled(false);
            }
        }
    }

    /**
     * SUCCESS just hides the error line. RESERVED and USED share one message. Any code not listed,
     * such as one fromLabel maps to something else, falls to the temporary-failure text.
     */
    protected final void showPinResultError(ResultCode result) {
        if (result == ResultCode.SUCCESS) {
            errorText.setVisibility(View.GONE);
            return;
        }

        String errorMsg;
        switch (result) {
            case INVALID:
                errorMsg =
                    getResources().getString(
                        R.string.set_vanitypin_result_invalid);
                break;
            case RESERVED:
            case USED:
                errorMsg =
                    getResources().getString(
                        R.string.set_vanitypin_result_reserved);
                break;
            case REFUSED:
                errorMsg =
                    getResources().getString(
                        R.string.set_vanitypin_result_refused);
                break;
            default:
                errorMsg =
                    getResources().getString(
                        R.string.set_vanitypin_result_temporary_failure);
                break;

        }
        errorText.setText(errorMsg);
        errorText.setVisibility(View.VISIBLE);
        Logger.debug("custom pin error: " + result.toString());
    }

    /**
     * Both are set once in onCreate from the intent extras; false and true are the values when no
     * extras exist.
     */
    boolean entitlementSkipped;
    boolean runEntitlementCheck;

    private BackgroundTask2 responseListener = new SubscriptionStatusTask(
        this);

    /**
     * Replaces the default 90 set in onCreate, so only callers of this method finish with another
     * code.
     */
    protected final void finishWithResult(int returnCode) {
        setResult(returnCode);
        finish();
    }

    @Override
    public final void onEvent(EventMessage message) {
        // Other event types are ignored. A message whose data has no "result" string throws
        // JSONException, is only logged, and leaves the progress and input as they were.
        if ("setVanityPinResult".equals(message.type)) {
            try {
                ResultCode returnCode;
                returnCode =
                    ResultCode.fromLabel(message.data
                        .getString("result"));

                // Always reset pin edit button progress.
                headerBar.showProgress(false);

                if (returnCode == ResultCode.SUCCESS) {
                    // Show success message.
                    ToastUtils.showToast(
                        this,
                        getString(R.string.set_vanitypin_result_success));

                    // Offer to share the new pin to the feed, otherwise finish with a success code.
                    String personalUri =
                        BbmApplication
                            .getAdsModel()
                            .getPersonalMessageUri();
                    // The dialog is shown only with a non-empty personal message uri and while
                    // paused is false. Otherwise the activity finishes at once with 91.
                    if (!TextUtils.isEmpty(personalUri) && !paused) {
                        AlertDialogBuilder dialog =
                            AlertDialogBuilder.create(true);
                        String personalGroup =
                            getString(R.string.custom_pin_shared_feed_item,
                                personalUri);
                        dialog.setTitle(R.string.share_to_feed_title)
                            .setMessage(getString(R.string.custom_pin_share_to_feed_body,
                                personalUri))
                            .setNegativeButton(R.string.button_skip)
                            .negativeListener = new PinCancelDialogListener(this);
                        // The OK listener gets the formatted feed text built from the same
                        // personal uri shown in the dialog body.
                        dialog.setPositiveButton(R.string.ok)
                            .positiveListener = new PinSubscribeDialogListener(this, personalGroup);
                        // Not cancelable, so the dialog only closes through Skip or OK, each with
                        // its own listener.
                        dialog.setCancelable(false);
                        dialog.show(this);
                    } else {
                        finishWithResult(91);
                    }
                } else {
                    // Re-enable the input and show the failure result.
                    pinInput.setEnabled(true);
                    showPinResultError(returnCode);
                }
            } catch (JSONException e) {
                Logger.error("Error parsing custom pin response");
                Logger.debugException(e);
            }
        }
    }

    @Override
    public final void onReset() {
        // Nothing to do.
    }
}
