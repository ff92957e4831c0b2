package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pellario.neon.R;
import com.pellario.neon.util.decode.DecodeThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Invite by barcode, scanning: the barcode screen that the main screen's invite menu opens reads another user's
 * code from a camera frame and hands it back, and the main screen opens the PIN invite with that user's PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aScannedCodeOpensThePinInvite() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'localPin',value:'2A3B4C5D'}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Dana'},{uri:'bbmpim://user/lee',displayName:'Lee',pin:'2F4E6D8C',customPin:'LEE2016'}]");
        core.connect();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // Lee's code, as the barcode screen shows it for Lee.
        Intent lees = new Intent().setClassName(app, CaptureBarcodeActivity.class.getName()).putExtra("user_uri", "bbmpim://user/lee");
        ActivityController<CaptureBarcodeActivity> shown = Robolectric.buildActivity(CaptureBarcodeActivity.class, lees).setup();
        core.flush();
        String code = shown.get().nameField.get();
        shown.pause().stop().destroy();

        // The main screen's invite menu, "by barcode": the barcode screen opens for a result and its camera starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new InviteSecondaryAction(main).onAction();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<CaptureBarcodeActivity> scanning = Robolectric.buildActivity(CaptureBarcodeActivity.class, opened.intent).setup();
        CaptureBarcodeActivity screen = scanning.get();
        screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());

        // A preview frame (luminance first) holding Lee's code, handed to the decoder as the camera hands frames on.
        int width = 320;
        int height = 240;
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        Message.obtain(((DecodeThread) screen.getHandler()).decodeThread.getHandler(), R.id.decode, width, height, frame).sendToTarget();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(code, result.getStringExtra("SCAN_RESULT"));
        scanning.pause().stop().destroy();

        main.onActivityResult(opened.requestCode, Activity.RESULT_OK, result);
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("LEE2016", invite.getStringExtra("extra_user_pin"));
    }
}
