package com.pellario.neon.ui.messages;

import android.content.Context;
import android.os.AsyncTask;

import com.pellario.neon.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stores a text too long for one message in a file of the cache folder, then hands the text and
 * the attachment ({"uri": path}) to the listener on the UI thread. Nothing is handed on when the
 * file can't be written.
 */
public final class TextSendTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String text;
    private final TextUpdateListener listener;

    public TextSendTask(Context context, String text, TextUpdateListener listener) {
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        File file = new File(context.getCacheDir(), "large_message_" + System.currentTimeMillis() + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return new JSONObject().put("uri", file.getAbsolutePath()).toString();
        } catch (IOException | JSONException e) {
            Logger.e(e, "TextSendTask: could not store the large message");
            return null;
        }
    }

    @Override
    protected void onPostExecute(String attachmentJson) {
        if (attachmentJson != null) {
            listener.onLargeMessage(text, attachmentJson);
        }
    }
}
