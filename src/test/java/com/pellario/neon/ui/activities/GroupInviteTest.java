/*
 * Drives the group invite flows in Robolectric against a HeldListsCore on the PIM model, whose
 * held group and member rows answer the screens' list requests. A view link is opened first, and
 * its access request is read off the core and refused with a told answer. Next the group's profile
 * is opened through GroupUtils: its invite menu leads to the contact picker, fed by a second core
 * on the chat model, and its barcode menu leads to the barcode screen. Each step builds the next
 * activity from the intent the previous one started, and flush() must run between a request and
 * any check of its result.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.util.GroupUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting to a group: a contact picked through the profile's invite menu (told the group's member count on the
 * first tap after the profile has loaded) gets the group's invitation by PIN, the group's barcode screen shows the
 * code the core gives for the group, and a group link asks the core to join (its answer is told).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInviteTest {

    /**
     * Set once sign-in completes and stopped in disconnect(), so the signed-in service does not
     * carry into the next test.
     */
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without these cores and this service. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
        service.stop();
    }

    @Test
    public void aPickedContactIsInvitedTheBarcodeShowsAndALinkAsksToJoin() throws Exception {
        // Signed in (links are followed only then), with the groups served by a held core.
        BbmApplication app = (BbmApplication) RuntimeEnvironment.getApplication();
        service = CoreService.start().awaitSignIn();
        HeldListsCore groups = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team',isAdmin:true,canInvite:true}]")
                .hold("groupMember/bbgpim://group/1", "[{uri:'m1',isAdmin:true},{uri:'m2'},{uri:'m3'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(groups));
        // The link's path without its host becomes the access request's qrcode: a link ending in
        // /group/2A3B4C5E yields "group/2A3B4C5E", as the assertion below checks.
        OpenInBbmActivity link = Robolectric.buildActivity(OpenInBbmActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://pin.bbm.com/group/2A3B4C5E")).setClass(app, OpenInBbmActivity.class)).setup().get();
        JSONObject access = groups.sent("groupQRCodeScannedRequestGroupAccess").get(0);
        assertEquals("group/2A3B4C5E", access.getString("qrcode"));
        // The groups service answers the link: its refusal is told, and the groups section opens.
        groups.tell("groupQRCodeScannedResponse", new JSONObject().put("cookie", access.getString("cookie")).put("status", "InviteExpired"));
        // The answer echoes the request's cookie so the app can pair it with its own request;
        // flush hands it over and runs the toast and the navigation that follow.
        groups.flush();
        assertEquals(app.getString(R.string.group_invite_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());

        // A bare activity serves only as a launcher: its next started intent carries whatever
        // extras openGroupProfile sets, and the profile is built from that exact intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUtils.openGroupProfile(caller, "bbgpim://group/1");
        ViewGroupProfileActivity profile = Robolectric.buildActivity(ViewGroupProfileActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Answers the profile's group and member requests; without it the three held members would
        // not be loaded and the count checked below would not be 3.
        groups.flush();

        shadowOf(profile).clickMenuItem(R.id.group_profile_menu_invite);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 is the invite menu's third entry, the one whose pick starts
        // SelectContactActivity, as the next assertion shows.
        menu.getListView().performItemClick(null, 2, 2);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("group_member_count", -1));
        HeldListsCore contacts = new HeldListsCore()
                .hold("user/", "[{uri:'bbmpim://user/7',displayName:'Ann',trusted:true,pin:'2A3B4C5D'}]")
                .hold("contact/", "[{uri:'bbmpim://user/7'}]");
        // The picker reads its people from the chat model, so these rows go on their own core
        // there, apart from the groups core on the PIM model.
        contacts.connect();
        SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        contacts.flush();
        ListView people = (ListView) picker.findViewById(R.id.startchat_target_list);
        // The click is given a real row view from the adapter; position 0 is the only held
        // contact.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        shadowOf(picker).clickMenuItem(R.id.menu_done);
        JSONObject invite = groups.sent("groupMemberInvite").get(0);
        assertEquals("bbgpim://group/1", invite.getString("groupUri"));
        // The invite names the contact by the pin of its user row, not by its uri.
        assertEquals("2A3B4C5D", invite.getString("invitee"));

        shadowOf(profile).clickMenuItem(R.id.group_profile_menu_barcode);
        ShadowActivity.IntentForResult barcode = shadowOf(profile).getNextStartedActivityForResult();
        // The barcode screen is started for a result with this exact request code, which the test
        // pins.
        assertEquals(10022, barcode.requestCode);
        CaptureBarcodeActivity code = Robolectric.buildActivity(CaptureBarcodeActivity.class, barcode.intent).setup().get();
        JSONObject asked = groups.sent("groupQRCodeGet").get(0);
        assertEquals("bbgpim://group/1", asked.getString("groupUri"));
        // The QR text is answered with the request's cookie; after the flush the image view must
        // hold a bitmap, which shows the code was drawn.
        groups.tell("groupQRCodeGetResponse", new JSONObject().put("cookie", asked.getString("cookie")).put("qrcode", "G-1-CODE"));
        groups.flush();
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.barcode_qr)).getDrawable()).getBitmap());
    }

}
