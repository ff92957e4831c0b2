/*
 * Uploads a problem report's log file in the background. onPreExecute captures the connection
 * state. doInBackground expects exactly one payload and POSTs the log file as the raw request
 * body, with the reporter's email, PIN, a timestamp, the app name and the app version in headers.
 * It returns true only for an HTTP 200 or 202 reply. onPostExecute runs on the UI thread. On
 * success it clears the activity's reportSender and moves to the report-sent step. On failure it
 * hides the progress bar and offers a dialog whose retry and exit listeners both hold this task.
 */
package com.pellario.neon.ui.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ReportSendTask extends AsyncTask
{
    
    /**
     * Payload being sent. It is kept so UploadRetryListener can hand the same report to a new
     * task.
     */
    ReportProblemEmailPayload report;
    private ConnectionState session;
    
    final ReportProblemActivity activity;
    
    private ReportSendTask(ReportProblemActivity reportproblemactivity)
    {
        super();
        activity = reportproblemactivity;
    }
    
    /**
     * Package-level entry point. The byte argument is ignored and only selects this constructor.
     */
    ReportSendTask(ReportProblemActivity reportproblemactivity, byte byte0)
    {
        this(reportproblemactivity);
    }
    
    @Override
    protected final Object doInBackground(Object objArr[])
    {
        // The cast requires callers to pass a ReportProblemEmailPayload array to execute, as
        // UploadRetryListener does.
        return sendReport((ReportProblemEmailPayload[]) objArr);
    }
    
    @Override
    protected final void onPostExecute(Object obj)
    {
        
        // obj is the Boolean from sendReport, which is never null, so unboxing it is defined on
        // every path.
        if ( !((Boolean) obj).booleanValue()) {
            activity.progressBar.setVisibility(View.INVISIBLE);
            AlertDialogBuilder alertdialogbuilder = AlertDialogBuilder.create(true);
            AlertDialogBuilder retryDialogBuilder = alertdialogbuilder.setTitle(R.string.report_problem_activity_error_occurred_while_sending).setMessage(R.string.report_problem_activity_would_you_like_to_try_again).setNegativeButton(R.string.cancel_narrowbutton).setPositiveButton(R.string.retry);
            retryDialogBuilder.negativeListener = new ReportExitListener(this);
            retryDialogBuilder.positiveListener = new UploadRetryListener(this);
            // The dialog is shown only while the activity is not finishing. Otherwise the failure
            // ends with no prompt.
            if ( !activity.isFinishing())
                alertdialogbuilder.show(activity);
        } else {
            // Drops the activity's handle to this finished task before moving the flow forward.
            activity.reportSender = com.google.common.base.Optional.absent();
            ReportProblemActivity.goToStep(activity, ReportStep.STEP_REPORT_SENT);
        }
    }
    
    @Override
    protected final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground starts.
        session = BbmApplication.getConnectionState();
    }
    
    private Boolean sendReport(ReportProblemEmailPayload reportproblememailpayload[])
    {
        // Anything other than one payload, including an empty array, fails before any network
        // work.
        if (reportproblememailpayload.length != 1) {
            Logger.warn("Failed sending log report");
            return Boolean.valueOf(false);
        }
        report = reportproblememailpayload[0];
        PackageInfo packageinfo;
        try {
            // Package info supplies the versionName sent below. If it cannot be found, the upload
            // is aborted.
            packageinfo = BbmApplication.getInstance().getPackageInfo2();
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            Logger.error(namenotfoundexception);
            return Boolean.valueOf(false);
        }
        URL url;
        HttpURLConnection httpurlconnection;
        try {
            url = new URL("https://reports.example/QUIPWebService/Capella/Send");
            // openConnection does not connect yet; setup calls such as the request method must
            // come before the stream is opened.
            httpurlconnection = (HttpURLConnection) url.openConnection();
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setRequestMethod("POST");
        } catch (MalformedURLException malformedurlexception) {
            Logger.error(malformedurlexception);
            return Boolean.valueOf(false);
        } catch (IOException ioexception) {
            Logger.error(ioexception);
            return Boolean.valueOf(false);
        }
        String email;
        // Empty email and PIN fields become the literal Unknown, so each header carries a value.
        if (report.bbid.isEmpty())
            email = "Unknown";
        else
            email = report.bbid;

        String PIN;
        if (report.pin.isEmpty())
            PIN = "Unknown";
        else
            PIN = report.pin;

        // Locale.US keeps day and month names in English on any device. The device's default time
        // zone applies.
        String timeStampStr = (new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US)).format(new Date());
        String appVersion;
        if (packageinfo.versionName == null)
            appVersion = "Unknown";
        else
            appVersion = packageinfo.versionName;

        // Headers must be set before getOutputStream is called in the try below. After that point
        // the request is already under way.
        httpurlconnection.setRequestProperty("content-type", "application/octet-stream");
        httpurlconnection.setRequestProperty("x-rim-capella-email", email);
        httpurlconnection.setRequestProperty("x-rim-capella-pin", PIN);
        httpurlconnection.setRequestProperty("x-rim-capella-timestamp", timeStampStr);
        httpurlconnection.setRequestProperty("x-rim-capella-appname", report.appName);
        httpurlconnection.setRequestProperty("x-rim-capella-appversion", appVersion);
        int chunkSize;
        BufferedInputStream bufferedinputstream;
        BufferedOutputStream bufferedoutputstream;
        int numReadInto;
        // The buffer size is the file length clamped to 1..16 bytes. A 0-byte or missing file
        // gives 1, a 10-byte file gives 10, and anything larger gives 16.
        chunkSize = (int) Math.max(1L, Math.min(report.logFile.length(), 16L));
        bufferedinputstream = null;
        bufferedoutputstream = null;
        try {
            bufferedinputstream = new BufferedInputStream(new FileInputStream(report.logFile), chunkSize);
            bufferedoutputstream = new BufferedOutputStream(httpurlconnection.getOutputStream(), chunkSize);
            byte abyte0[] = new byte[chunkSize];
            for (;;)
            {
                numReadInto = bufferedinputstream.read(abyte0);
                if (numReadInto == -1)
                    break;

                // Cancellation is checked after every read that returned data, so a cancel stops
                // the copy within one chunk and reports failure.
                if (isCancelled()) {
                    IoUtils.closeQuietly((Closeable) bufferedinputstream);
                    httpurlconnection.disconnect();
                    return Boolean.valueOf(false);
                }
                bufferedoutputstream.write(abyte0, 0, numReadInto);
                bufferedoutputstream.flush();
            }
        } catch (IOException ioexception) {
            Logger.error(ioexception);
            httpurlconnection.disconnect();
            return Boolean.valueOf(false);
        } finally {
            // Both streams are closed on every way out of the copy loop, including the cancel
            // return and the IOException return.
            IoUtils.closeQuietly((Closeable) bufferedinputstream);
            IoUtils.closeQuietly(bufferedoutputstream);
        }
        // A cancel that lands after the last read is caught here, before waiting on the server's
        // reply.
        if (isCancelled()) {
            httpurlconnection.disconnect();
            return Boolean.valueOf(false);
        }
        boolean flag;
        try {
            // getResponseCode completes the request if needed and waits for the status line.
            int responseCode = httpurlconnection.getResponseCode();
            // Only 202 Accepted and 200 OK count as success. Any other code is logged with the
            // response headers and yields false.
            if (responseCode != HttpURLConnection.HTTP_ACCEPTED && responseCode != HttpURLConnection.HTTP_OK) {
                Logger.error("ReportProblem: upload not accepted: " + responseCode + ". Headers: "
                        + httpurlconnection.getHeaderFields(), new Object[0]);
                flag = false;
            } else {
                flag = true;
            }
        } catch (IOException ioexception) {
            Logger.error(ioexception, "ReportProblem: Error encountered uploading data", new Object[0]);
            httpurlconnection.disconnect();
            return Boolean.valueOf(false);
        }
        // Every return after the request setup succeeds disconnects the connection first.
        httpurlconnection.disconnect();
        return Boolean.valueOf(flag);
    }

}
