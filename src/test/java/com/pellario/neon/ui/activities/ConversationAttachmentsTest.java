/*
 * Drives ConversationActivity against a HeldListsCore that is filled with preset lists (users,
 * chats, messages, transfers) and records each request the app sends, which core.sent(type)
 * returns in order. Each flow clicks a control of the input panel, takes the intent started for
 * result from Robolectric's shadow, feeds a result back with receiveResult, and then reads what
 * reached the core. core.flush() delivers the held lists to the models and must run after the
 * activity is set up. Within one test, indexes into a sent list count the earlier sends of that
 * type, so the camera shot is the second fileTransferSend.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.pellario.neon.R;

import org.json.JSONArray;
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
 * Attaching from a chat's input panel: a file picked in the app's file picker, a camera shot, the device's location
 * and a contact from the attachment panel each reach the core as this chat's item, and the panel's partner app
 * opens; a received file is saved where the file picker says.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAttachmentsTest {

    /**
     * Drops the held core's connection after each test so the next test connects its own.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aPickedFileAndTheLocationGoToTheChat() throws Exception {
        // The chat c1 has a single participant, the first held user; the second user carries a PIN
        // and is later attached as a contact card.
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true},"
                + "{uri:'bbmpim://user/7',displayName:'Bob',pin:'2A3B4C5D',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',participants:['bbmpim://user/9']}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c1")).setup().get();
        // Delivers the held users and chat after setup, so the activity knows its participant
        // before anything is attached.
        core.flush();

        chat.inputPanel.findViewById(R.id.attach_file).performClick();
        // attach_file starts the file picker for result; its intent is reused to build
        // FilePickerActivity, so the picker sees the same extras.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picked file must exist on disk, so the test writes one in the cache directory.
        File file = write(new File(app.getCacheDir(), "notes.txt"));
        FilePickerActivity files = Robolectric.buildActivity(FilePickerActivity.class, picker).setup().get();
        files.returnSelectedFile(file.getPath());
        // The result is paired with the same request intent, so the chat matches it to its pending
        // request.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        // The first send carries the picked path and is addressed to the chat's URI in to[0].
        JSONObject sent = core.sent("fileTransferSend").get(0);
        assertEquals(file.getPath(), sent.getString("path"));
        assertEquals("bbmpim://conversation/c1", sent.getJSONArray("to").getString(0));

        // Registers a package-manager match for the image-capture intent, so the capture intent
        // resolves in this environment.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        chat.inputPanel.findViewById(R.id.attach_camera).performClick();
        Intent shot = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The chat chooses the output file and passes it in EXTRA_OUTPUT; the test writes to that
        // path as a camera would, and the result carries no data because the chat already knows
        // the path.
        String shotPath = write(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())).getPath();
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK, null);
        // Index 1: the second fileTransferSend, after the picked file.
        assertEquals(shotPath, core.sent("fileTransferSend").get(1).getString("path"));

        chat.inputPanel.findViewById(R.id.attach_more).performClick();
        // The contact item is found by its label among the panel's buttons.
        button(chat.inputPanel, chat.getString(R.string.attach_list_contact)).performClick();
        Intent contacts = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), contacts.getComponent().getClassName());
        // The picker's answer is a list of user URIs under the selected-contacts extra; here it
        // holds only the second held user.
        shadowOf(chat).receiveResult(contacts, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.pellario.neon.selectedcontactsuris", Lists.newArrayList("bbmpim://user/7")));
        // Flush, then idle, so the card message and the invite built from the picked contact are
        // sent before they are read.
        core.flush();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject card = core.sent("textMessage").get(0);
        // Card text is the contact's display name, a newline, "PIN: " and the PIN, all taken from
        // the held user list; it is addressed to the chat's participant, and the invite carries
        // the PIN as its id.
        assertEquals("Bob\nPIN: 2A3B4C5D", card.getString("text"));
        assertEquals("bbmpim://user/9", card.getJSONArray("to").getString(0));
        assertEquals("2A3B4C5D", core.sent("inviteSent").get(0).getString("id"));

        // The partner-app list is set straight on the service registry; its first entry asks for a
        // partner token and has a cookie with an authorization type, and its second has neither.
        chat.dataModel.getServiceRegistry().getAttachments().set(new JSONArray("[{id:'pay',name:'Pay',iconUrl:'',"
                + "partnerToken:true,invocation:{url:'https://pay.example/{regId}',parameters:{to:'{regId}'},"
                + "cookies:[{authorizationType:'PAYPAL'}]}},"
                + "{id:'chess',name:'Chess',iconUrl:'',invocation:{url:'https://chess.example/'}}]"));
        // The panel lists these apps only once the registry is marked ready.
        chat.dataModel.getServiceRegistry().ready = true;
        chat.inputPanel.findViewById(R.id.attach_more).performClick();
        // list() returns the first ListView found depth-first in the panel, here the partner-app
        // list.
        ListView apps = list(chat.inputPanel);
        // Building row 0 and clicking it launches the first app in the list.
        apps.getAdapter().getView(0, null, apps).performClick();
        Intent partner = shadowOf(chat).getNextStartedActivity();
        assertEquals(PartnerWebViewActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("pay", partner.getStringExtra("appId"));
        // Both {regId} placeholders, in the path and in the parameter, become 0, and the parameter
        // is appended as a query string.
        assertEquals("https://pay.example/0?to=0", partner.getStringExtra("initialUrl"));
        // partnerToken comes from the entry's flag, and paypalToken from its cookie's
        // authorization type.
        assertTrue(partner.getBooleanExtra("partnerToken", false) && partner.getBooleanExtra("paypalToken", false));

        // The permission is granted and GPS is enabled with a fixed last-known location, so the
        // location attachment can read the position at once.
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
        // requestListAdd arrives asynchronously, so the loop re-reads it between idle-and-sleep
        // rounds, up to 500 times.
        List<JSONObject> added = core.sent("requestListAdd");
        for (int i = 0; i < 500 && added.isEmpty(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            added = core.sent("requestListAdd");
        }
        assertEquals("location", added.get(0).getString("type"));
        JSONObject location = added.get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("45.5", location.getString("latitude"));
        // uiId joins the chat URI, '#', the latitude, the longitude and a third field (here 0.0),
        // separated by colons.
        assertEquals("bbmpim://conversation/c1#45.5:-73.6:0.0", location.getString("uiId"));
    }

    @Test
    public void aReceivedFileIsSavedWhereThePickerSays() throws Exception {
        // Message 1 in c1 is an incoming FileTransfer that points at transfer t1, which names the
        // file agenda.pdf.
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',bbmContact:true}]")
                .hold("conversation/", "[{conversationUri:'bbmpim://conversation/c1',participants:['bbmpim://user/9'],lastMessageId:1,numMessages:1}]")
                .hold("message/", "[{conv:'bbmpim://conversation/c1',id:'1',type:'FileTransfer',incoming:true,"
                        + "senderUri:'bbmpim://user/9',transferId:'t1',timestamp:1000}]")
                .hold("fileTransfer/", "[{id:'t1',fileName:'agenda.pdf',path:''}]");
        core.connect();
        Context app = RuntimeEnvironment.getApplication();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "bbmpim://conversation/c1")).setup().get();
        // Flush and idle are run twice, so that work queued while the first delivery is handled
        // also gets delivered.
        for (int i = 0; i < 2; i++) {
            core.flush();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lays out the list by hand so its first row view exists; without a layout, getChildAt(0)
        // has no child to return.
        chat.messageList.layout(0, 0, 480, 800);

        ((View) chat.messageList.getChildAt(0).findViewById(R.id.message_body).getParent()).performClick();
        core.flush();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the incoming transfer's bubble opens the picker in save mode, suggesting the
        // transfer's file name.
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("agenda.pdf", picker.getStringExtra("extra_save_suggested_filename"));
        FilePickerActivity files = Robolectric.buildActivity(FilePickerActivity.class, picker).setup().get();
        // The chosen path and the transfer id go back to the core in fileTransferAccept.
        files.returnSelectedFile("/sdcard/agenda.pdf");
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        JSONObject accept = core.sent("fileTransferAccept").get(0);
        assertEquals("t1", accept.getString("id"));
        assertEquals("/sdcard/agenda.pdf", accept.getString("path"));
    }

    /**
     * Writes a few fixed UTF-8 bytes, replacing any earlier content, and returns the same File so
     * the call can be chained.
     */
    private static File write(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("agenda".getBytes("UTF-8"));
        }
        return file;
    }

    /** The first list view shown in this view. */
    private static ListView list(View view) {
        // Depth-first in child order, the view itself first; returns null if there is no ListView
        // anywhere below.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown button with this text. */
    private static Button button(View view, String text) {
        // contentEquals compares the String with the CharSequence that getText returns; the search
        // is depth-first, like list(), and returns null when no button matches.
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
