/*
 * Packs a problem report into one zip in the app's cache folder, and writes a short diagnostics
 * summary to a writer. createLogFile writes the description and the fields as UTF-8 entries, then
 * each file of the logs folder under logs/, then the screenshot, streaming bytes through copy.
 * dump reads the same logs folder but lists only names and sizes.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.pellario.neon.AppBuild;
import com.pellario.neon.Logger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds problem reports: a zip with the description, its fields, the app's logs and a screenshot.
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    public static String getBuildId(final Context context) {
        return AppBuild.buildNumber;
    }

    /**
     * Writes the report to the cache folder, or returns null when it cannot be written.
     */
    public static File createLogFile(final Context context, final String description, final JSONObject fields,
            final Uri screenshot) {
        // The name is fixed, so each report replaces the previous one in the cache folder.
        final File report = new File(context.getCacheDir(), "report.zip");
        // Closing the stream at the end of the block finishes the zip. An IOException from any
        // entry, log or screenshot stream ends the report and yields null.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(report))) {
            zip.putNextEntry(new ZipEntry("description.txt"));
            zip.write(description.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("fields.json"));
            zip.write(fields.toString().getBytes(StandardCharsets.UTF_8));
            // listFiles gives null when the logs folder is missing, and the loop condition turns
            // that into a report without log entries.
            final File[] logs = new File(context.getFilesDir(), "logs").listFiles();
            for (int i = 0; logs != null && i < logs.length; ++i) {
                try (InputStream in = new FileInputStream(logs[i])) {
                    copy(zip, "logs/" + logs[i].getName(), in);
                }
            }
            if (screenshot != null) {
                try (InputStream in = context.getContentResolver().openInputStream(screenshot)) {
                    // openInputStream can return null, and then the zip has no screenshot entry.
                    if (in != null) {
                        copy(zip, "screenshot.png", in);
                    }
                }
            }
        } catch (final IOException e) {
            Logger.error(e, "Report could not be written");
            return null;
        }
        return report;
    }

    /**
     * Starts a new entry, which also closes the previous one, then copies the stream in 8192-byte
     * chunks until read returns -1 at the end.
     */
    private static void copy(final ZipOutputStream zip, final String name, final InputStream in) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        final byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            zip.write(buffer, 0, n);
        }
    }

    /**
     * Writes the app's diagnostics, its build and device and its log files, to the writer, and
     * returns the writer for what follows.
     */
    public static PrintWriter dump(final Context context, final PrintWriter writer) {
        // Only the names and byte sizes of the log files are written, not their contents.
        writer.println("Build: " + getBuildId(context) + ", device: " + Build.MANUFACTURER + " " + Build.MODEL);
        final File[] logs = new File(context.getFilesDir(), "logs").listFiles();
        for (int i = 0; logs != null && i < logs.length; ++i) {
            writer.println("Log " + logs[i].getName() + ": " + logs[i].length() + " bytes");
        }
        return writer;
    }
}
