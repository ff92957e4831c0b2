/*
 * Runs the first stage of a problem report in the background. When an incident id is given,
 * doInBackground first POSTs it as a header to the ticket endpoint and stops on any failed reply;
 * it then builds a JSON object of extra fields and asks ReportUtils for the log file. onPreExecute
 * has to capture the connection state first, because both that JSON and the email body read it.
 * onPostExecute then takes one path chosen by activity flags: upload to support, send through
 * ReportSendTask, go to the done step, or open an email chooser with the log and any screenshot
 * attached.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;

import android.view.View;
import com.bbm.ap.Platform;
import com.pellario.neon.AppBuild;
import com.pellario.neon.BuildType;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.IoUtils;
import com.pellario.neon.util.NetworkUtils;
import com.pellario.neon.util.ReportUtils;
import com.pellario.neon.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportProblemLogTask extends AsyncTask {
    /**
     * Set only when the constructor gets a non-empty id; while it is null, openConnection skips
     * the ticket request.
     */
    private String incidentId;
    /**
     * Captured on the UI thread in onPreExecute, then read by buildLogFile and by the email status
     * lines in onPostExecute.
     */
    private ConnectionState platformStatus;
    /**
     * Body of a 200 reply to the ticket request; it is handed to ReportProblemUploadTask as its
     * token.
     */
    private String responseBody;
    final ReportProblemActivity activity;
    // Outcome of the incident ticket request, one of the UploadState values
    private int uploadState = UploadState.PENDING;

    @Override
    protected final Object doInBackground(Object[] params) {
        // The params array is cast to String[], so execute must be given strings; buildLogFile
        // uses the first only when exactly one is passed.
        return buildLogFile((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object output) {
        File logFile = (File) output;
        // A null file comes back when the ticket request failed; uploadState tells the cases
        // apart, and when it is neither FAILED nor INVALID_INCIDENT_ID only the log line is
        // written.
        if (logFile == null) {
            Logger.error("No logfile generated.", new Object[0]);
            if (this.uploadState == UploadState.FAILED || this.uploadState == UploadState.INVALID_INCIDENT_ID) {
                String msg;
                if (this.uploadState == UploadState.FAILED) {
                    msg = this.activity.getString(R.string.report_problem_activity_error_occurred_while_sending);
                } else {
                    msg = this.activity.getString(R.string.report_problem_activity_invalid_incident_id);
                }
                this.activity.showStep(ReportStep.STEP_UPLOAD_TO_SUPPORT);
                ToastUtils.showToast(this.activity, msg);
            }
            return;
        }
        // The info view is shown only when the file is on disk; the branches below run either way.
        if (logFile.exists()) {
            this.activity.findViewById(R.id.report_problem_activity_info).setVisibility(View.VISIBLE);
        }
        // The four branches are exclusive and checked in order: showUploadLabel comes before
        // omitEmail, which comes before screenshotAttached, and the email chooser is the fallback.
        if (this.activity.showUploadLabel) {
            this.activity.reportStatus.setText(R.string.report_problem_activity_sending_report);
            ReportProblemPayload payload = new ReportProblemPayload(this.activity);
            payload.pin = ReportProblemActivity.getDevicePin(this.activity);
            payload.incidentId = this.incidentId;
            payload.email = this.activity.emailField.getText().toString();
            payload.logFile = logFile;
            // The ticket reply body becomes the upload token; ReportProblemUploadTask rejects an
            // empty token, so with no incident id this path ends in its retry dialog.
            this.activity.supportUploader = com.google.common.base.Optional.of(new ReportProblemUploadTask(this.activity, this.responseBody, payload));
            this.activity.supportUploader.get().execute(new Void[0]);
        } else if (this.activity.omitEmail) {
            this.activity.reportStatus.setText(R.string.report_problem_activity_sending_report);
            ReportProblemEmailPayload emailPayload = new ReportProblemEmailPayload(this.activity);
            // Identity values here come from app-wide caches, while the upload branch reads the
            // pin through getDevicePin.
            emailPayload.bbid = BbmApplication.getContactsCache().bbid;
            emailPayload.pin = BbmApplication.getAdsModel().getOwnPin();
            emailPayload.appName = this.activity.getAppName();
            emailPayload.description = this.activity.generalFeedback.getText().toString();
            emailPayload.logFile = logFile;
            this.activity.reportSender = com.google.common.base.Optional.of(new ReportSendTask(this.activity, (byte) 0));
            this.activity.reportSender.get().execute(new ReportProblemEmailPayload[]{emailPayload});
        } else if (this.activity.screenshotAttached) {
            // Only debug or development builds copy the report zip to external storage, and any
            // copy error is swallowed so the done step still shows.
            if ((AppBuild.buildType == BuildType.DEBUG || BbmApplication.isDevelopmentVersion()) && logFile.exists()) {
                try {
                    FileCopier.copy(logFile, new File(Environment.getExternalStorageDirectory(), "BbmProblemReport.zip"));
                } catch (Exception e) {
                }
            }
            this.activity.showStep(ReportStep.DONE);
        } else {
            // This branch hands the report to an external email app, so pending report tasks are
            // cancelled first.
            this.activity.cancelPendingTasks();
            Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            sendIntent.setType("multipart/mixed");
            CharSequence extra;
            // With a valid incident id the subject carries the typed id; otherwise it is built
            // from the display name and the current time.
            if (this.activity.isIncidentIdValid()) {
                extra = this.activity.getString(R.string.report_problem_activity_email_subject, this.activity.incidentField.getText());
                sendIntent.putExtra("android.intent.extra.SUBJECT", extra);
            } else {
                Object[] objArr = new Object[2];
                objArr[0] = BbmApplication.getInstance().getDisplayName();
                objArr[1] = DateFormat.format("yyyy-MMM-dd kk:mm:ss", new Date().getTime());
                extra = this.activity.getString(R.string.report_problem_activity_email_subject_default, objArr);
                sendIntent.putExtra("android.intent.extra.SUBJECT", extra);
            }
            String statusString;
            // Three cases for the status block: a PIN equal to the zero string checked here
            // reports platform status and reason with no PIN, a real PIN while the platform is
            // disconnected adds the reason, and otherwise only the PIN is written. Each ends in a
            // newline because the body format puts it right before Model.
            if (ReportProblemActivity.getDevicePin(this.activity).equals("00000000")) {
                statusString = String.format("Platform status: %s\nPlatform reason: %s\n", new Object[]{Platform.connectionStatusToString(this.platformStatus.rawStatus), Integer.valueOf(this.platformStatus.reason)});
            } else if (Platform.getConnectionStatus().status == Platform.MSDP_STATUS_DISCONNECTED) {
                statusString = String.format("PIN: %s\nPlatform reason: %s\n", new Object[]{ReportProblemActivity.getDevicePin(this.activity), Integer.valueOf(this.platformStatus.reason)});
            } else {
                statusString = String.format("PIN: %s\n", new Object[]{ReportProblemActivity.getDevicePin(this.activity)});
            }
            // "??" stays in the body when the package lookup fails.
            String bbmVersion = "??";
            try {
                bbmVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e2) {
                Logger.error(e2);
            }
            // The order matches the %s slots of the body format: version, build id, bbid, status
            // block, manufacturer, model, OS release and the typed feedback.
            Object[] objArr2 = new Object[8];
            objArr2[0] = bbmVersion;
            objArr2[1] = ReportUtils.getBuildId(this.activity);
            objArr2[2] = BbmApplication.getContactsCache().bbid;
            objArr2[3] = statusString;
            objArr2[4] = Build.MANUFACTURER;
            objArr2[5] = Build.MODEL;
            objArr2[6] = Build.VERSION.RELEASE;
            objArr2[7] = this.activity.generalFeedback.getText().toString();
            sendIntent.putExtra("android.intent.extra.TEXT", String.format("BBM version: %s (%s)\nBBID: %s\n%sModel: %s-%s-%s\n\nWhat happened?\n-%s\n\nWhat did you expect to happen?\n-\n\nHow often do you observe this?\n-\n\nSteps needed to get to this situation:\n1. \n2. \n", objArr2));
            ArrayList<Uri> uris = new ArrayList();
            // The log is shared as a FileProvider content URI under the app's authority, so the
            // receiving app reads it through a URI grant rather than a file path.
            uris.add(FileProvider.getUriForFile(this.activity, "com.pellario.neon.fileprovider", logFile));
            if (this.activity.screenshotUri != null) {
                uris.add(this.activity.screenshotUri);
            }
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            // Every app that can handle the intent needs read access to the attachments
            for (ResolveInfo resolveinfo : this.activity.getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = resolveinfo.activityInfo.packageName;
                Iterator it = uris.iterator();
                while (it.hasNext()) {
                    this.activity.grantUriPermission(packageName, (Uri) it.next(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            this.activity.startActivity(Intent.createChooser(sendIntent, this.activity.getString(R.string.report_problem_activity_choose_email_client)));
            // Cleared once the chooser starts; the other branches leave reportGenerator as it is.
            this.activity.reportGenerator = com.google.common.base.Optional.absent();
        }
    }

    public ReportProblemLogTask(ReportProblemActivity activity, String incidentId) {
        this.activity = activity;
        if (!TextUtils.isEmpty(incidentId)) {
            this.incidentId = incidentId;
        }
    }

    /**
     * Returns null when there is no incident id or when setup throws; a null return makes
     * buildLogFile skip the ticket check and go straight to building the log.
     */
    private HttpURLConnection openConnection() {
        HttpURLConnection urlConnection = null;
        if (!TextUtils.isEmpty(this.incidentId)) {
            try {
                urlConnection = (HttpURLConnection) new URL("https://reports.example/QUIPWebService/Capella/New").openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                // The incident id travels only in this header; no request body is written.
                urlConnection.setRequestProperty("x-rim-capella-ticket", this.incidentId);
            } catch (MalformedURLException e) {
                Logger.error("ReportProblem - Malformed URL: https://reports.example/QUIPWebService/Capella/New. " + e, new Object[0]);
                urlConnection = IoUtils.disconnect(urlConnection);
            } catch (Exception e2) {
                urlConnection = IoUtils.disconnect(urlConnection);
                Logger.error("ReportProblem: " + e2, new Object[0]);
            }
        }
        return urlConnection;
    }

    /**
     * Maps the reply to uploadState: 200 stores the body and sets SUCCEEDED, 502 sets
     * INVALID_INCIDENT_ID, and any other code sets FAILED. An IOException returns false and leaves
     * the state as it was, which is PENDING on the first run, so onPostExecute shows no toast.
     */
    private boolean readUploadResponse(HttpURLConnection urlConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            int responseCode = urlConnection.getResponseCode();
            if (responseCode != 200) {
                this.uploadState = UploadState.FAILED;
                StringBuilder stringBuilder = new StringBuilder();
                if (responseCode == 500) {
                    stringBuilder.append("ReportProblem: Back end error: ").append(responseCode).append(". An unspecified error has occurred on the back-end. Contact quip data admin.");
                } else if (responseCode == 501) {
                    stringBuilder.append("ReportProblem: SalesForce error: ").append(responseCode).append(". Error communicating with SalesForce.");
                } else if (responseCode == 502) {
                    this.uploadState = UploadState.INVALID_INCIDENT_ID;
                    stringBuilder.append("ReportProblem: Invalid incident ID: ").append(responseCode).append(". Incident ID: ").append(this.incidentId);
                } else {
                    stringBuilder.append("ReportProblem: upload not accepted: ").append(responseCode).append(". Headers: ").append(urlConnection.getHeaderFields().toString());
                }
                Logger.error(stringBuilder.toString(), new Object[0]);
                return false;
            }
            bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            this.responseBody = IoUtils.readToString(bufferedInputStream);
            this.uploadState = UploadState.SUCCEEDED;
            return true;
        } catch (IOException e) {
            Logger.error(e, "ReportProblem: Error encountered uploading data", new Object[0]);
            return false;
        } finally {
            IoUtils.disconnect(urlConnection);
            IoUtils.closeQuietly(bufferedInputStream);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so platformStatus is set before
        // buildLogFile reads it.
        this.platformStatus = BbmApplication.getConnectionState();
    }

    /**
     * Only a failed ticket request returns null here; with no connection the method goes straight
     * to building the log.
     */
    private File buildLogFile(String... descriptionParams) {
        HttpURLConnection urlConnection = openConnection();
        if (urlConnection != null) {
            boolean connectionSuccess = readUploadResponse(urlConnection);
            IoUtils.disconnect(urlConnection);
            if (!connectionSuccess) {
                Logger.debug("ReportProblem - response code error.");
                return null;
            }
        }
        String reportDescription;
        // Any count other than exactly one gives an empty description, for example no params or
        // two strings.
        if (descriptionParams.length != 1) {
            reportDescription = "";
        } else {
            reportDescription = descriptionParams[0];
        }
        JSONObject additionalFields = new JSONObject();
        try {
            additionalFields.put("Problem_Description", reportDescription);
            additionalFields.put("Platform_Status", Platform.connectionStatusToString(this.platformStatus.rawStatus));
            additionalFields.put("Platform_Reason", this.platformStatus.reason);
            // The operator string is split at ':' into MCC and MNC, and a missing or empty part
            // becomes "NA", so "310:" gives MCC 310 and MNC NA.
            String[] mccAndMnc = NetworkUtils.getNetworkOperator(this.activity.getApplicationContext()).split(":");
            additionalFields.put("MCC", (mccAndMnc.length <= 0 || TextUtils.isEmpty(mccAndMnc[0])) ? "NA" : mccAndMnc[0]);
            additionalFields.put("MNC", (mccAndMnc.length <= 1 || TextUtils.isEmpty(mccAndMnc[1])) ? "NA" : mccAndMnc[1]);
            additionalFields.put("Device", this.activity.deviceInfo);
        } catch (JSONException e) {
            Logger.error(e);
        }
        // screenshotUri is passed as it stands and may be null.
        return ReportUtils.createLogFile(this.activity, reportDescription, additionalFields, this.activity.screenshotUri);
    }
}
