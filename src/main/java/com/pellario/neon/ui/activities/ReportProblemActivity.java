/*
 * Walks the user through a multi-step problem report inside one activity. Every step is a view in
 * a single layout, and showStep makes only the current step's view visible and sets the toolbar to
 * match. onCreate wires the lists, the switch and the buttons to listener objects that are built
 * with this activity. The package-visible fields and the static helpers, such as advanceStep and
 * goToStep, give those objects access to the steps and the form. Entering the progress step starts
 * a log task held in reportGenerator, and cancelPendingTasks empties that field and the upload and
 * send task fields on every pause. An upgrade dialog may be shown after creation and is kept in a
 * field so it can be closed later.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.AppBuild;
import com.pellario.neon.BuildType;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ToastUtils;

import java.io.IOException;

public final class ReportProblemActivity extends BaseActivity2 {

    private ButtonToolbar toolbar;

    private View mainStepView;

    private ListView categoryList;

    private View problemListStepView;

    private ListView problemList;

    private View feedbackView;

    SwitchCompat emailProblemSwitch;

    private TextView feedbackHeader;

    EditText generalFeedback;

    private View uploadSupportView;

    private Button emailButton;

    TextView devicePinText;

    EditText emailField;

    EditText incidentField;

    Button uploadButton;

    ProgressBar progressBar;

    TextView reportStatus;

    private View progressBarView;

    private TextView incidentLabel;

    private TextView reportSentLabel;

    private View reportSentView;

    Uri screenshotUri;

    boolean screenshotAttached;

    /**
     * Index into selected_feature_list in showStep and into the nine help topics in getHelpTopic,
     * so it must stay within both arrays.
     */
    int selectedFeature;

    Button addScreenshotButton;

    ImageView screenshotView;

    /**
     * Set by dismissUpgradeDialog. Once it is true, onPostCreate no longer builds the dialog.
     */
    private boolean upgradeDialogDismissed;

    private android.support.v7.app.AlertDialog upgradeDialog;

    protected final void dismissUpgradeDialog() {
        // The time is written to default preferences only when a dialog exists. The dialog is then
        // dismissed if it is still on screen, and the reference is dropped so onDestroy has
        // nothing left to close.
        upgradeDialogDismissed = true;
        if (upgradeDialog != null) {
            BbmApplication.getDefaultPreferences().edit()
                    .putLong("inapp_upgrade_notification_last_show_timestamp",
                            System.currentTimeMillis()).apply();
            if (upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            upgradeDialog = null;
        }
    }

    private View.OnClickListener submitClickListener = new ReportSubmitClickListener(this);

    /**
     * Read in the upload step to decide whether reportSentLabel is shown. It starts true.
     */
    boolean showUploadLabel = true;

    /**
     * Held in an Optional so cancelPendingTasks tests presence instead of null. It stays absent
     * until showStep creates a log task on entering the progress step.
     */
    com.google.common.base.Optional<ReportProblemLogTask> reportGenerator =
            com.google.common.base.Optional.absent();

    /**
     * Uses the same Optional pattern as reportGenerator, and cancelPendingTasks resets it on
     * pause.
     */
    com.google.common.base.Optional<ReportProblemUploadTask> supportUploader =
            com.google.common.base.Optional.absent();

    com.google.common.base.Optional<ReportSendTask> reportSender =
            com.google.common.base.Optional.absent();

    boolean reportEnabled = false;

    protected com.pellario.neon.model.BbmdsModel account = BbmApplication.getAdsModel();

    /**
     * Built once per instance by the initializer block below, as
     * Android-<manufacturer>-<model>-<release> from the Build constants.
     */
    final String deviceInfo;
    {
        deviceInfo = String.format("Android-%s-%s-%s",
                android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                Build.VERSION.RELEASE);
    }

    private final android.view.View.OnTouchListener hideKeyboardListener =
            new RootTouchListener(this);

    private final TextWatcher emailWatcher = new ProblemTextWatcher(this);

    private final TextWatcher incidentWatcher = new DescriptionTextWatcher(this);

    boolean reportSubmitted = false;

    /** Set when the user turns the e-mail switch off: the report then goes through the report service. */
    boolean omitEmail;

    public com.pellario.neon.tasks.BackgroundTask2 screenTracker = new UpdateDeviceInfoTask(this);

    /**
     * Every activity starts on the category list, and showStep is the only method here that
     * reassigns it.
     */
    ReportStep currentStep = ReportStep.STEP_MAIN;

    static void goToStep(ReportProblemActivity activity, ReportStep step) {
        // Static entry point that forwards to showStep for objects outside this class.
        activity.showStep(step);
    }

    static Uri clearScreenshotUri(ReportProblemActivity activity) {
        // Always returns null, so a caller can clear the field and use the null result in one
        // expression.
        activity.screenshotUri = null;
        return null;
    }

    static boolean setScreenshotAttached(ReportProblemActivity activity) {
        // Always returns true after setting the flag, which lets a caller use it inside a
        // condition.
        activity.screenshotAttached = true;
        return true;
    }

    // Upload is only possible with a valid e-mail address and incident id
    static void updateUploadButton(ReportProblemActivity activity) {
        // Patterns.EMAIL_ADDRESS must match the whole e-mail text, so a trailing space in the
        // field leaves the button disabled.
        activity.uploadButton.setEnabled(Patterns.EMAIL_ADDRESS.matcher(activity.emailField.getText()).matches()
                && activity.isIncidentIdValid());
    }

    // Falls back to a zero PIN when none is known
    static String getDevicePin(ReportProblemActivity activity) {
        String pin = activity.account.getOwnPin();
        return TextUtils.isEmpty(pin) ? "00000000" : pin;
    }

    // The application name the report service files the report under
    final String getAppName() {
        return getString(R.string.app_name);
    }

    static boolean setReportSubmitted(ReportProblemActivity activity) {
        // Always returns true after marking the report as submitted.
        activity.reportSubmitted = true;
        return true;
    }

    // Help topic for the selected feature
    static String getHelpTopic(ReportProblemActivity activity) {
        // The suffix is picked by selectedFeature from nine fixed names, so index 2 yields a topic
        // ending in chats. A value outside 0..8 throws ArrayIndexOutOfBoundsException.
        return String.format("com.rim.bbm.help.android.%s",
                (new String[]{"general", "crash", "chats", "groups", "channels", "shop", "voice", "profile", "login"})[activity.selectedFeature]);
    }

    public ReportProblemActivity() {
        // Callbacks are registered in the constructor, so they are in place before any lifecycle
        // method runs.
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_problem);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_report_in_problem_reoport));
        toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
        toolbar.setNegativeButtonOnClickListener(new ToolbarNegativeClickListener(this));

        // Passes whether only the negative button is shown, which is true here because the option
        // was just set, together with that button's listener.
        this.setupToolbar(toolbar, toolbar.getDisplayOption()
                == ToolbarDisplayOption.NEGATIVE_ONLY,
                toolbar.getNegativeButtonOnClickListener());

        // Touches on the root go to hideKeyboardListener, and the feedback root gets the same
        // listener below.
        findViewById(R.id.activity_report_problem_root_view).setOnTouchListener(hideKeyboardListener);

        // step main
        mainStepView = findViewById(R.id.activity_report_problem_step_main_view);
        categoryList = (ListView) findViewById(R.id.choose_to_report_title);
        // The category list uses parallel title and subtitle arrays, while the problem list below
        // passes null for subtitles.
        ReportProblemAdapter titleAdapter = new ReportProblemAdapter(
                this,
                getApplicationContext(),
                getResources().getStringArray(R.array.choose_to_report_title),
                getResources().getStringArray(R.array.choose_to_report_subtitle));

        categoryList.setAdapter(titleAdapter);

        //step problem list
        categoryList.setOnItemClickListener(new StepItemClickListener(this));
        problemListStepView = findViewById(R.id.activity_report_problem_step_problem_list_view);
        problemList = (ListView) findViewById(R.id.problem_list);
        ReportProblemAdapter problemAdapter = new ReportProblemAdapter(
                this,
                getApplicationContext(),
                getResources().getStringArray(R.array.problems_list),
                null);

        problemList.setAdapter(problemAdapter);

        //step feedback
        problemList.setOnItemClickListener(new ItemSelectedListener(this));
        feedbackView = findViewById(R.id.activity_report_problem_step_feedback_view);
        //onTouch listener for feedback view
        findViewById(R.id.activity_report_problem_step_feedback_root_view)
                .setOnTouchListener(hideKeyboardListener);
        emailProblemSwitch = (SwitchCompat) findViewById(R.id.email_problem_report);
        feedbackHeader = (TextView) findViewById(R.id.header_report_problem);
        generalFeedback = (EditText) findViewById(R.id.general_feedback);

        //bind listener to switch
        emailProblemSwitch
                .setOnCheckedChangeListener(new CheckedChangeListener(this));

        uploadSupportView = findViewById(R.id.activity_report_problem_step_upload_support_view);
        emailButton = (Button) findViewById(R.id.email_button);
        emailButton.setOnClickListener(
                new ProgressCancelClickListener(this));

        devicePinText = (TextView) findViewById(R.id.device_pin_text);
        emailField = (EditText) findViewById(R.id.email_field);
        emailField.addTextChangedListener(emailWatcher);
        incidentField = (EditText) findViewById(R.id.incident_field);
        incidentField.addTextChangedListener(incidentWatcher);
        uploadButton = (Button) findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(new UploadClickListener(this));
        progressBarView = findViewById(R.id.activity_report_problem_step_progress_bar_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        reportStatus = (TextView) findViewById(R.id.report_status);
        reportSentView = findViewById(R.id.activity_report_problem_step_report_sent_view);
        reportSentLabel = (TextView) findViewById(R.id.problem_report_sent_label);
        incidentLabel = (TextView) findViewById(R.id.incident_label);
        String incidentId =
                getIntent().getStringExtra("incidentId");
        // setText fires incidentWatcher, because that watcher is added above, so a prefilled id
        // updates the form at once.
        if (!TextUtils.isEmpty(incidentId)) incidentField.setText(incidentId);

        screenshotView = (ImageView) findViewById(R.id.report_problem_screenshot);
        addScreenshotButton = (Button) findViewById(R.id.add_screenshot);
        addScreenshotButton.setOnClickListener(new ScreenshotClickListener(this));

        // The generate-report view stays hidden unless this is a debug or development build.
        if (AppBuild.buildType == BuildType.DEBUG || BbmApplication.isDevelopmentVersion()) {
            TextView generateReport = (TextView) findViewById(R.id.problem_report_generate);
            generateReport.setVisibility(View.VISIBLE);
            generateReport.setOnClickListener(new ProblemDismissClickListener(this, generateReport));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handled per step by goBack instead of always closing the activity.
        goBack();
    }

    @Override
    protected final void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        // The upgrade dialog is shown only when all of these hold: it was not dismissed earlier,
        // the contacts cache is ready, the setup state is Success, and the upgradeNotification
        // global asks for it.
        if (!upgradeDialogDismissed) {
            String setupState = BbmApplication
                    .getAdsModel()
                    .getGlobal("setupState")
                    .getJson()
                    .optString("state");

            if (BbmApplication.getContactsCache().ready
                    && setupState.equals("Success")
                    && BbmApplication.getAdsModel()
                    .getGlobal("upgradeNotification")
                    .getJson()
                    .optBoolean("showNotification")) {
                // The dialog is kept in upgradeDialog so dismissUpgradeDialog and onDestroy can
                // close it. A cancel goes to its own listener.
                upgradeDialog =
                        InAppUpgradeActivity
                                .createDialog(this, new ReportCancelClickListener(this));

                upgradeDialog.setOnCancelListener(new ReportCancelListener(this));

                upgradeDialog.show();
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // screenTracker runs only between onResume and onPause.
        screenTracker.start();
    }

    @Override
    protected final void onPause() {

        // Held tasks are cancelled and forgotten before the base onPause runs.
        this.cancelPendingTasks();
        screenTracker.stop();

        super.onPause();
    }

    @Override
    protected final void onDestroy() {

        super.onDestroy();
        // A dialog that is still visible is dismissed here so it does not outlive the activity
        // window.
        if (this.upgradeDialog != null && this.upgradeDialog.isShowing()) {
            this.upgradeDialog.dismiss();
            this.upgradeDialog = null;
        }
    }

    /**
     * Cancels each held task and resets its field to a fresh Optional.absent(), the value it starts with.
     */
    final void cancelPendingTasks() {

        // Cancel the task only if it's present
        if (this.reportGenerator.isPresent()) {
            // cancel(true) is called before the field is reset, and the reset makes a second call
            // skip this branch.
            this.reportGenerator.get().cancel(true);
            this.reportGenerator = com.google.common.base.Optional.absent();
        }
        if (this.supportUploader.isPresent()) {
            this.supportUploader.get().cancel(true);
            this.supportUploader = com.google.common.base.Optional.absent();
        }
        if (this.reportSender.isPresent()) {
            this.reportSender.get().cancel(true);
            this.reportSender = com.google.common.base.Optional.absent();
        }
    }

    final boolean isIncidentIdValid() {

        // String.matches needs the whole text to fit: INC plus exactly twelve digits. So
        // INC000000012345 passes, while INC12345, or a valid id with a trailing space, fails.
        return incidentField.getText().toString().matches("INC[0-9]{12}");
    }

    void showStep(ReportStep reportStep) {
        // The keyboard is hidden on every step change, including DONE.
        ToastUtils.setKeyboardVisible(this, false);
        this.currentStep = reportStep;
        // DONE finishes at once and leaves the step views as they were.
        if (this.currentStep == ReportStep.DONE) {
            finish();
        } else {
            // Each step view is shown only when currentStep equals its step, so at most one of the
            // six is visible at a time.
            mainStepView.setVisibility(this.currentStep == ReportStep.STEP_MAIN ? View.VISIBLE : View.GONE);
            problemListStepView.setVisibility(this.currentStep == ReportStep.STEP_PROBLEM_LIST ? View.VISIBLE : View.GONE);
            feedbackView.setVisibility(this.currentStep == ReportStep.STEP_FEED_BACK ? View.VISIBLE : View.GONE);
            if (this.currentStep == ReportStep.STEP_FEED_BACK) {
                // The header text comes from selected_feature_list at selectedFeature, so that
                // array must cover every feature index.
                feedbackHeader.setText(getResources()
                        .getStringArray(R.array.selected_feature_list)[this.selectedFeature]);
                generalFeedback.requestFocus();
            }
            uploadSupportView.setVisibility(this.currentStep == ReportStep.STEP_UPLOAD_TO_SUPPORT ? View.VISIBLE : View.GONE);
            progressBarView.setVisibility(this.currentStep == ReportStep.STEP_PROGRESS_BAR ? View.VISIBLE : View.GONE);
            reportSentView.setVisibility(this.currentStep == ReportStep.STEP_REPORT_SENT ? View.VISIBLE : View.GONE);

            // set Toolbar
            toolbar.setTitle(getResources().
                    getString(
                            currentStep.equals(ReportStep.STEP_PROBLEM_LIST) ?
                                    R.string.title_choose_feature_in_problem_report
                                    : R.string.title_report_in_problem_reoport));

            // Only the feedback step shows a Submit button. It is wired to submitClickListener and
            // set enabled each time the step is entered.
            if (currentStep.equals(ReportStep.STEP_FEED_BACK)) {
                toolbar.setDisplayOption(ToolbarDisplayOption.NORMAL);
                toolbar.setPositiveButtonLabel(getResources().getString(R.string.submit_button));
                toolbar.setPositiveButtonOnClickListener(submitClickListener);
                toolbar.setPositiveButtonEnabled(true);
            } else {
                toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
            }

            switch (this.currentStep) {
                case STEP_UPLOAD_TO_SUPPORT:
                    // In the upload step, the sent label follows showUploadLabel. The incident
                    // label appears only for a valid id, formatted into
                    // report_problem_activity_incident_id.
                    reportSentLabel.setVisibility(showUploadLabel ? View.VISIBLE : View.GONE);
                    if (isIncidentIdValid()) {
                        incidentLabel.setText(
                                getString(R.string.report_problem_activity_incident_id,
                                        incidentField.getText()));
                        incidentLabel.setVisibility(View.VISIBLE);
                    } else {
                        incidentLabel.setVisibility(View.GONE);
                    }
                    break;
                case STEP_PROGRESS_BAR:
                    this.reportStatus.setText(R.string.report_problem_activity_generating_report);
                    // An empty incident field passes null to the log task instead of an empty
                    // string.
                    if (!TextUtils.isEmpty(incidentField.getText())) {
                        this.reportGenerator = com.google.common.base.Optional.of(
                                new ReportProblemLogTask(this, incidentField.getText().toString()));
                    } else {
                        this.reportGenerator = com.google.common.base.Optional.of(
                                new ReportProblemLogTask(this, null));
                    }

                    // The feedback text is the task's only argument. The task is kept in
                    // reportGenerator so cancelPendingTasks can cancel it.
                    this.reportGenerator.get().execute(new String[] {generalFeedback.getText().toString()});
                    break;
                case DONE:
                    finish();
                    break;
            }
        }
    }


    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request code 1: screenshot picked for the report
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {

            final Uri uri = data.getData();

            // The uri is stored and the button is relabelled to remove even when data carries no
            // uri; only the preview needs a non-null uri.
            this.screenshotUri = uri;
            this.addScreenshotButton.setText(R.string.problem_report_remove_screenshot);

            if (uri != null) {
                Point size = new Point();
                // The bitmap is decoded to the preview view's current width and height.
                size.set(screenshotView.getWidth(), this.screenshotView.getHeight());

                try {
                    Bitmap bitmap = com.pellario.neon.util.image.ImageUtils.decodeBitmap(this,
                            uri, size);
                    screenshotView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    // A decode failure is only logged, so the previous preview image stays.
                    Logger.warn("Unable to display requested screenshot");
                }
            }
        }
    }

    final void goBack() {
        // Back from the problem list or the upload step returns to STEP_MAIN, and back from
        // feedback returns to the problem list. On STEP_MAIN and on the progress, sent and DONE
        // steps, back finishes the activity.
        switch (currentStep) {
            case STEP_MAIN:
                finish();
                break;
            case STEP_PROBLEM_LIST:
                showStep(ReportStep.STEP_MAIN);
                break;
            case STEP_FEED_BACK:
                this.showStep(ReportStep.STEP_PROBLEM_LIST);
                break;
            case STEP_UPLOAD_TO_SUPPORT:
                this.showStep(ReportStep.STEP_MAIN);
                break;
            default:
                finish();
                break;
        }
    }

    static void advanceStep(ReportProblemActivity activity) {
        // Moves forward one step. Feedback and upload both lead to the progress step, which starts
        // the log task, and report sent leads to DONE, which finishes the activity. STEP_MAIN and
        // DONE fall to default and stay where they are.
        switch (activity.currentStep) {
            case STEP_PROBLEM_LIST:
                activity.showStep(ReportStep.STEP_FEED_BACK);
                break;
            case STEP_FEED_BACK:
                activity.showStep(ReportStep.STEP_PROGRESS_BAR);
                break;
            case STEP_UPLOAD_TO_SUPPORT:
                activity.showStep(ReportStep.STEP_PROGRESS_BAR);
                break;
            case STEP_PROGRESS_BAR:
                activity.showStep(ReportStep.STEP_REPORT_SENT);
                break;
            case STEP_REPORT_SENT:
                activity.showStep(ReportStep.DONE);
                break;
            default:
                break;
        }
    }
}
