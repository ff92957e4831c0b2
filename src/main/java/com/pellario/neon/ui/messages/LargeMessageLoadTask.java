/*
 * An AsyncTask that reads a whole file on a background thread, decodes it as UTF-8 and passes the
 * text and path to the listener on the UI thread. fullText is read in doInBackground, so it must
 * be set before execute.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a large message's text from its file off the UI thread and hands it to the listener; with
 * fullText unset only the first large_message_populate_text characters. Nothing is handed on when
 * the file can't be read.
 */
public final class LargeMessageLoadTask extends AsyncTask<Void, Void, String> {
    private final String path;
    private final Context context;
    private final LargeMessageLoadListener listener;
    public boolean fullText;

    public LargeMessageLoadTask(String path, Context context, LargeMessageLoadListener listener) {
        this.path = path;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        File file = new File(path);
        // The buffer is sized from the file's length at the start. A missing file gives 0 here,
        // then the stream fails to open and the catch returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full or the stream ends early.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank during the read
            // yields shorter text.
            String text = new String(bytes, 0, read, StandardCharsets.UTF_8);
            int limit = context.getResources().getInteger(R.integer.large_message_populate_text);
            // The limit counts Java chars. For example, with a limit of 500 a 1200-char text is
            // cut to its first 500 chars unless fullText is set.
            return fullText || text.length() <= limit ? text : text.substring(0, limit);
        } catch (IOException e) {
            Logger.e(e, "LargeMessageLoadTask: could not read the large message");
            return null;
        }
    }

    @Override
    protected void onPostExecute(String text) {
        // null marks a read failure, and in that case the listener is not called.
        if (text != null) {
            listener.onLoaded(text, path);
        }
    }
}
