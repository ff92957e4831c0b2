/*
 * Opens CaptureBarcodeActivity for the local user against a HeldListsCore that holds that user's
 * URI and PIN. It then checks the QR image, the PIN label, the encoded text in nameField, and the
 * state that the screen reports to the core.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Invite by barcode, opened as the invite menu opens it: my code shows as a QR image of my PIN, and the core hears it is shown. */
@RunWith(RobolectricTestRunner.class)
public class CaptureBarcodeActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void myBarcodeShows() throws Exception {
        // The global rows give localUri and localPin, and the user_uri extra points at the same
        // URI, so the screen shows the local user's own code.
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'localPin',value:'2A3B4C5D'}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Dana'}]");
        core.connect();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), CaptureBarcodeActivity.class.getName())
                .putExtra("BARCODE_TYPE", 1000).putExtra("user_uri", "bbmpim://user/me");
        CaptureBarcodeActivity screen = Robolectric.buildActivity(CaptureBarcodeActivity.class, intent).setup().get();
        // The held rows reach the screen only once the core is flushed, so every check follows
        // this call.
        core.flush();
        ImageView qr = (ImageView) screen.findViewById(R.id.barcode_qr);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertEquals(screen.getString(R.string.profile_pin_barcode_label, "2A3B4C5D"), screen.pinTextView.getText().toString());
        // The code text is checked only at its ends: it starts with bbm: and the PIN, and it ends
        // with the PIN again.
        assertTrue(screen.nameField.get().startsWith("bbm:2A3B4C5D"));
        assertTrue(screen.nameField.get().endsWith("2A3B4C5D"));
        // The first barcodeScreenState action the screen sent must report Visible.
        JSONObject shown = core.sent("barcodeScreenState").get(0);
        assertEquals("Visible", shown.getString("state"));
    }
}
