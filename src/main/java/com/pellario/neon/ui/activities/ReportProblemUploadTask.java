/*
 * Second stage of a report: POSTs the built log file as a raw octet-stream body to the send
 * endpoint, with the token from the ticket reply and payload values as headers. doInBackground
 * returns true only for a 200 reply. On success onPostExecute clears the activity's
 * supportUploader and cancels pending tasks. On failure it hides the progress bar and shows a
 * cancel or retry dialog wired to ReportProblemExitListener and ReportProblemRetryListener, where
 * retry runs a new task with the same token and payload.
 */
package com.pellario.neon.ui.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import android.view.View;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ReportProblemUploadTask extends AsyncTask {
    final ReportProblemActivity activity;
    /**
     * Read by ReportProblemRetryListener to build the retry task; a null payload makes
     * uploadLogFile fail at once.
     */
    ReportProblemPayload payload;
    /**
     * Left null when the constructor gets an empty token, and uploadLogFile rejects it then.
     */
    String token;

    @Override
    protected final Object doInBackground(Object[] params) {
        return uploadLogFile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean uploadSuccess = (Boolean) result;
        if (uploadSuccess.booleanValue()) {
            this.activity.supportUploader = com.google.common.base.Optional.absent();
            this.activity.cancelPendingTasks();
            return;
        }
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        AlertDialogBuilder dialog = AlertDialogBuilder.create(true);
        AlertDialogBuilder b = dialog.setTitle(R.string.report_problem_activity_error_occurred_while_sending).setMessage(R.string.report_problem_activity_would_you_like_to_try_again).setNegativeButton(R.string.cancel_narrowbutton).setPositiveButton(R.string.retry);
        b.negativeListener = new ReportProblemExitListener(this);
        b.positiveListener = new ReportProblemRetryListener(this);
        // No dialog is shown once the activity is finishing; the failure then only leaves the
        // progress bar hidden.
        if (!this.activity.isFinishing()) {
            dialog.show(this.activity);
        }
    }

    public ReportProblemUploadTask(ReportProblemActivity activity, String token, ReportProblemPayload p) {
        this.activity = activity;
        this.payload = p;
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
        }
    }

    /**
     * Returns null when building the URL, setting the method or opening the connection throws;
     * uploadLogFile treats null as failure.
     */
    private static HttpURLConnection openConnection3() {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL("https://reports.example/QUIPWebService/Capella/Send").openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
        } catch (MalformedURLException e) {
            Logger.error("ReportProblem - Incorrect URL: https://reports.example/QUIPWebService/Capella/Send " + e, new Object[0]);
            urlConnection = IoUtils.disconnect(urlConnection);
        } catch (ProtocolException e2) {
            Logger.error("ReportProblem - Error setting POST: " + e2, new Object[0]);
            urlConnection = IoUtils.disconnect(urlConnection);
        } catch (IOException e3) {
            Logger.error("ReportProblem - Could not open connection: " + e3, new Object[0]);
            urlConnection = IoUtils.disconnect(urlConnection);
        }
        return urlConnection;
    }

    /**
     * Returns false when any step throws, such as the package info lookup or a connection that is
     * already connected; uploadLogFile then disconnects and fails.
     */
    private boolean setRequestHeaders(HttpURLConnection urlConnection) {
        boolean headersWritten = false;
        try {
            PackageInfo packageInfo = BbmApplication.getInstance().getPackageInfo2();
            urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
            urlConnection.setRequestProperty("x-rim-capella-token", this.token);
            urlConnection.setRequestProperty("x-rim-capella-email", this.payload.email);
            urlConnection.setRequestProperty("x-rim-capella-appVersion", packageInfo.versionName == null ? "Unknown" : packageInfo.versionName);
            urlConnection.setRequestProperty("x-rim-capella-pin", this.payload.pin);
            urlConnection.setRequestProperty("x-rim-capella-appname", this.activity.getAppName());
            urlConnection.setRequestProperty("x-rim-capella-timestamp", new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US).format(new Date()));
            // Content-Length is the file size read before the body is written.
            urlConnection.setRequestProperty("Content-Length", Long.toString(this.payload.logFile.length()));
            headersWritten = true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ReportProblem - Package not found: " + e, new Object[0]);
        } catch (IllegalStateException e2) {
            Logger.error("ReportProblem - Already connected: " + e2, new Object[0]);
        } catch (NullPointerException e3) {
            Logger.error("ReportProblem - urlConnection is null: " + e3, new Object[0]);
        }
        return headersWritten;
    }

    private Boolean uploadLogFile() {
        // Checks run in order: payload, token, connection, then headers, and each failure returns
        // false, which brings up the retry dialog.
        if (this.payload == null) {
            Logger.warn("Failed sending log report");
            return false;
        }
        if (TextUtils.isEmpty(this.token)) {
            Logger.warn("Token needed!");
            return false;
        }
        HttpURLConnection urlConnection = openConnection3();
        if (urlConnection == null) {
            return false;
        }
        if (!setRequestHeaders(urlConnection)) {
            IoUtils.disconnect(urlConnection);
            return false;
        }
        // Copy buffer is the file size, at least one byte and capped at 3 MB
        int bufferSize = (int) Math.max(1L, Math.min(this.payload.logFile.length(), 3145728L));
        BufferedInputStream dataInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            dataInputStream = new BufferedInputStream(new FileInputStream(this.payload.logFile));
            // The same size is used for the output buffer, so a 10-byte log gets 10 bytes, a 5 MB
            // log gets 3145728, and an empty file still gets 1, since BufferedOutputStream rejects
            // a size of zero.
            bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream(), bufferSize);
            byte[] buffer = new byte[bufferSize];
            while (true) {
                int bytesRead = dataInputStream.read(buffer);
                // read returns -1 at end of stream, and 0 is treated the same way, which ends the
                // copy.
                if (bytesRead <= 0) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }
            bufferedOutputStream.flush();
        } catch (FileNotFoundException e) {
            Logger.error("ReportProblem - Logfile not found: " + e, new Object[0]);
            IoUtils.disconnect(urlConnection);
            return false;
        } catch (IOException e2) {
            Logger.error("ReportProblem: " + e2, new Object[0]);
            IoUtils.disconnect(urlConnection);
            return false;
        } finally {
            // Both streams are closed on every path; on a copy error the catch blocks have already
            // disconnected the connection.
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(dataInputStream);
        }
        // A cancelled task returns false without reading the reply code.
        if (isCancelled()) {
            return false;
        }
        try {
            // Only 200 counts as success; any other code is logged with the reply headers.
            int mResponseCode = urlConnection.getResponseCode();
            switch (mResponseCode) {
                case 200:
                    return true;
                default:
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("ReportProblem: upload not accepted: ").append(mResponseCode).append(". Headers: ").append(urlConnection.getHeaderFields().toString());
                    Logger.error(stringBuilder.toString(), new Object[0]);
                    return false;
            }
        } catch (IOException e3) {
            Logger.error("ReportProblem: " + e3, new Object[0]);
            return false;
        } catch (NullPointerException e4) {
            Logger.error("ReportProblem - HttpUrlConnection is null: " + e4, new Object[0]);
            return false;
        } finally {
            IoUtils.disconnect(urlConnection);
        }
    }
}
