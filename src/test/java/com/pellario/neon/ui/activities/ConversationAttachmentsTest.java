package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Attaching from a chat's input panel: a file picked in the file picker, and the device's location from the
 * attachment panel, each reach the core as this chat's item.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAttachmentsTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aPickedFileAndTheLocationGoToTheChat() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',participants:['bbmpim://user/9']}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c1")).setup().get();
        core.flush();

        chat.inputPanel.findViewById(R.id.attach_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("agenda".getBytes("UTF-8"));
        }
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject sent = core.sent("fileTransferSend").get(0);
        assertEquals(file.getPath(), sent.getString("path"));
        assertEquals("bbmpim://conversation/c1", sent.getJSONArray("to").getString(0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.5);
        here.setLongitude(-73.6);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        chat.inputPanel.findViewById(R.id.attach_more).performClick();
        button(chat.inputPanel, chat.getString(R.string.attach_list_location)).performClick();
        List<JSONObject> added = core.sent("requestListAdd");
        for (int i = 0; i < 500 && added.isEmpty(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            added = core.sent("requestListAdd");
        }
        assertEquals("location", added.get(0).getString("type"));
        JSONObject location = added.get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("45.5", location.getString("latitude"));
        assertEquals("bbmpim://conversation/c1#45.5:-73.6:0.0", location.getString("uiId"));
    }

    /** The shown button with this text. */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
