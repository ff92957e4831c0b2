/*
 * Writes a small picture into the app's cache, opens the direct-post screen on it with a caption,
 * presses send, and waits for the screen to finish. It then checks that a non-empty JPEG, named
 * with the user's own PIN and "_picture_post.jpg", was written into the screen's storage path. The
 * service is started and signed in first, and stopService stops it after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture posted to my feed with a caption: it is compressed into the app's pictures and the screen closes done. */
@RunWith(RobolectricTestRunner.class)
public class DirectlyPostImageActivityTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void aPostedPictureIsCompressedAndTheScreenCloses() throws Exception {
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start().awaitSignIn();
        File picture = new File(app.getCacheDir(), "beach.png");
        // A 40×30 bitmap filled with one colour and saved losslessly as PNG gives the screen a
        // real picture file to read and recompress; PNG output ignores the quality argument.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, DirectlyPostImageActivity.class).putExtra("image_path", picture.getPath())
                .putExtra("image_description", "At the beach");
        DirectlyPostImageActivity screen = Robolectric.buildActivity(DirectlyPostImageActivity.class, intent).setup().get();
        // Setup copies the image_description extra into the message input.
        assertEquals("At the beach", screen.messageInput.getText().toString());

        screen.findViewById(R.id.send_button).performClick();
        // The sleep inside idle lets work on other threads move on between rounds of main-looper
        // tasks. The loop gives up after 500 rounds, at least five seconds, so a screen that never
        // finishes fails the assertion below instead of hanging.
        for (int i = 0; i < 500 && !screen.isFinishing(); ++i) {
            idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The file is looked up under the screen's storage path by the name built from the own
        // PIN. A length above zero shows that the compressed picture was written.
        File posted = new File(FileUtils.getStoragePath(screen), BbmApplication.getAdsModel().getOwnPin() + "_picture_post.jpg");
        assertTrue(posted.length() > 0);
    }

    /**
     * Runs every task queued on the main looper, then sleeps 10 ms so other threads can post more
     * work.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
