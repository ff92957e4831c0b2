/*
 * Plays a local audio file passed as a file: URI in the intent data, showing its name and a
 * progress bar with play/pause and seek controls. onCreate opens the file, hands its descriptor to
 * a MediaPlayer, prepares it synchronously and starts playback. updateProgress then re-posts
 * itself every 100 ms while the player is playing. The prepared and stopped flags are shared with
 * the listener and runnable classes built here, and resetPlayer, onPause and onDestroy set them as
 * they change the player's state.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.ui.AudioProgressBar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayerActivity extends BaseActivity2
{
    ImageButton toggleButton;
    AudioProgressBar progressBar;
    MediaPlayer mediaPlayer;
    private TextView titleView;
    private FileInputStream fileStream;
    /**
     * Bound to the looper of the creating thread, so the progress runnables run on the same thread
     * that drives the player.
     */
    final Handler handler = new Handler(Looper.myLooper());
    boolean prepared = false;
    boolean stopped = false;

    /**
     * Returns the player to its idle state and clears both flags, so updateProgress stops
     * re-posting until playback is prepared again.
     */
    static void resetPlayer(AudioPlayerActivity activity)
    {
        activity.mediaPlayer.reset();
        activity.prepared = false;
        activity.stopped = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        setupToolbar((Toolbar)findViewById(R.id.main_toolbar), getResources().getString(R.string.voicenote));
        progressBar = (AudioProgressBar)findViewById(R.id.progress);
        progressBar.setOnAudioProgressBarTimeListener(new AudioPlayerSeekListener(this));
        toggleButton = (ImageButton)findViewById(R.id.audio_toggle);
        toggleButton.setOnClickListener(new PlayPauseClickListener(this));
        titleView = (TextView)findViewById(R.id.audio_player_title);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        String filePath = "";
        try
        {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            // A non-file URI ends onCreate here, with no stream opened and nothing played. A null
            // data URI throws here, and the generic catch below logs it.
            if (!uri.getScheme().equals("file"))
            {
                return;
            }

            filePath = uri.getPath();
            File file = new File(filePath);

            if (file.exists())
            {
                // Makes the file readable by everyone before it is opened.
                file.setReadable(true, false);
            }

            // A non-empty suggested filename is shown in place of the file's own name.
            String targetFileName = intent.getStringExtra("extra_suggested_filename");
            if (TextUtils.isEmpty(targetFileName))
            {
                targetFileName = file.getName();
            }

            titleView.setText(targetFileName);
            fileStream = new FileInputStream(filePath);
            FileDescriptor fileDescriptor = fileStream.getFD();
            mediaPlayer.setDataSource(fileDescriptor);
            prepared = true;
            // prepare() is synchronous, so the duration is available right after it returns.
            mediaPlayer.prepare();
        }
        catch (IllegalStateException e)
        {
            Logger.error("IllegalStateException: " + e, new Object[0]);
            return;
        }
        catch (IOException e)
        {
            Logger.error("IOException: " + e, new Object[0]);
            Logger.error("Path to file was: " + filePath, new Object[0]);
            return;
        }
        catch (Exception e)
        {
            Logger.error("UnexpectedException: " + e, new Object[0]);
            return;
        }

        // Reached only when every step above succeeded; each catch returns early, leaving the
        // screen without playback.
        progressBar.setTotalTime(mediaPlayer.getDuration());
        mediaPlayer.start();
        updateProgress();
    }

    final void updateProgress()
    {
        // Checked in this order so that a stopped or unprepared player is never asked isPlaying().
        // Once playback pauses or ends the loop stops, and it restarts only when updateProgress is
        // called again.
        if (prepared && !stopped && mediaPlayer.isPlaying())
        {
            progressBar.setCurrentTime(mediaPlayer.getCurrentPosition());
            handler.postDelayed(new AudioPlayerRunnable(this), 100);
        }
    }

    @Override
    public void onPause()
    {
        // Only a playing player is stopped and reset; a paused one keeps its position and flags.
        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            prepared = false;
            stopped = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // If onCreate returned before the file was opened, fileStream is null; the resulting
            // exception is caught and logged like a close failure.
            fileStream.close();
        }
        catch (Exception e)
        {
            Logger.error("Exception: " + e, new Object[0]);
        }
        mediaPlayer.release();
        // Set after release so that any progress runnable still queued returns at the stopped
        // check instead of touching the released player.
        stopped = true;
        super.onDestroy();
    }
}
