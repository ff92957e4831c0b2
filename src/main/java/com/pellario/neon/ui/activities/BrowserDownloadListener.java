/*
 * Turns a WebView download request into a DownloadManager job that saves the file under the public
 * Downloads directory. onDownloadStart checks the url, picks a filename, builds the request and
 * enqueues it through the activity's download service. It logs and stops at the first step that
 * fails.
 */
package com.pellario.neon.ui.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.pellario.neon.Logger;

final class BrowserDownloadListener implements DownloadListener
{
    BrowserDownloadListener(final BrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                      final String mimetype, final long contentLength)
    {
        // An empty or null url stops here, before Uri.parse is ever reached.
        if (TextUtils.isEmpty(url))
        {
            Logger.error("BrowserActivity:  onDownloadStart: url is empty");
            return;
        }

        Logger.debug("BrowserActivity:  onDownloadStart; url=" + url);
        final Uri source = Uri.parse(url);

        final String lastSegment = source.getLastPathSegment();
        // The url's last path segment is preferred, e.g. "report.pdf" from /files/report.pdf; only
        // a url with no path segment falls back to URLUtil's guess from the content disposition
        // and mime type.
        final String filename = lastSegment != null ? lastSegment : URLUtil.guessFileName(url, contentDisposition, mimetype);
        final DownloadManager.Request request;
        try
        {
            // The Request constructor throws IllegalArgumentException for schemes other than http
            // and https, which is caught below.
            request = new DownloadManager.Request(source);
        }
        catch (final IllegalArgumentException e)
        {
            Logger.error("BrowserActivity:  onDownloadStart: unsupported url scheme");
            return;
        }

        // show a notification while the download runs and after it completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // getSystemService can return null, so the download is dropped rather than enqueued.
        if (downloadManager == null)
        {
            Logger.error("BrowserActivity:  onDownloadStart: downloadManager is null");
            return;
        }
        downloadManager.enqueue(request);
    }

    final BrowserActivity activity;
}
