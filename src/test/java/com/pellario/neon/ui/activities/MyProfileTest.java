/*
 * Runs the profile flows against a HeldListsCore holding my user, my PIN and two saved statuses.
 * The profile is opened through NavigationHelper.openProfile from a plain host activity. Each
 * later screen is built from the intent the previous one started, so the steps depend on their
 * order. Outcomes are checked through the requests the core recorded, the clipboard, share intents
 * and toasts.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.FileEntry;
import com.pellario.neon.util.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * My profile, opened as the drawer opens it: the PIN is copied and shared, a saved status is picked, a sample
 * picture and a picked one (cropped) become my avatar, and a custom PIN stays locked while the subscription is unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    /**
     * disconnect is called on the class, so the connection is class-wide; dropping it keeps it out
     * of the next test.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void pinStatusAvatarAndUnpaidCustomPin() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'localPin',value:'2A3B4C5D'}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Dana',pin:'2A3B4C5D'}]")
                .hold("status/", "[{id:1,status:'At the gym'},{id:2,status:'Driving'}]");
        core.connect();
        BbmApplication.getAdsModel().getUserUri(); // the main screen behind the drawer has read who I am
        BbmApplication.getAdsModel().getOwnPin();
        // The flush delivers the answers to both reads above before the drawer opens the profile.
        core.flush();
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        com.pellario.neon.util.NavigationHelper.openProfile(drawer);
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().get();
        core.flush();

        profile.findViewById(R.id.copy_pin_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain the PIN from the held lists, though it may hold more.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("2A3B4C5D"));
        profile.findViewById(R.id.share_pin_button).performClick();
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("2A3B4C5D"));

        profile.findViewById(R.id.edit_status_button).performClick();
        UpdateStatusActivity status = Robolectric.buildActivity(UpdateStatusActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        core.flush();
        ListView rows = status.statusList;
        // Row 1 of the status list shows the second held status, "Driving".
        assertEquals("Driving", ((android.widget.TextView) rows.getAdapter().getView(1, null, rows)
                .findViewById(R.id.list_change_status_edit)).getText().toString());
        status.findViewById(R.id.add_button).performClick();
        // Runs the pending fragment transaction so the FileEntry dialog can be found by its tag
        // right after the click.
        status.getSupportFragmentManager().executePendingTransactions();
        FileEntry add = (FileEntry) status.getSupportFragmentManager().findFragmentByTag(FileEntry.class.getName());
        // The text differs from the listed "Driving" only in case, and the check below expects no
        // add request for it.
        add.setText("driving");
        ((android.app.AlertDialog) add.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(core.sent("requestListAdd").isEmpty()); // a listed status is not added twice
        // Selecting row 1 and tapping Done must send a requestListChange whose first element sets
        // statusMessageId to that status's id, 2.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        status.findViewById(R.id.toolbar_done_button).performClick();
        JSONObject chosen = core.sent("requestListChange").get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("statusMessageId", chosen.getString("name"));
        assertEquals(2, chosen.getJSONObject("value").getLong("id"));
        assertTrue(status.isFinishing());

        profile.findViewById(R.id.profile_avatar).performClick();
        AvatarViewerActivity avatar = Robolectric.buildActivity(AvatarViewerActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        shadowOf(avatar).clickMenuItem(R.id.avatar_replace);
        ProfileIconSourceActivity source = Robolectric.buildActivity(ProfileIconSourceActivity.class,
                shadowOf(avatar).getNextStartedActivity()).setup().get();
        ListView sources = (ListView) source.findViewById(R.id.source_list);
        // Source row 1 opens the sample pictures for result; row 0, the gallery path, is used
        // further down.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent samples = shadowOf(source).getNextStartedActivityForResult().intent;
        File folder = new File(source.getFilesDir(), "default_avatars");
        // The samples folder and its one file are created before ProfileDefaultIconActivity is
        // built, so its grid lists sun.png at position 0.
        assertTrue(folder.mkdirs() && new File(folder, "sun.png").createNewFile());
        ProfileDefaultIconActivity icons = Robolectric.buildActivity(ProfileDefaultIconActivity.class, samples).setup().get();
        GridView grid = (GridView) icons.findViewById(R.id.profile_icons_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The icons screen's result is passed back by hand; the avatar change must name the sample
        // file's absolute path, with no crop step.
        shadowOf(source).receiveResult(samples, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        assertEquals(new File(folder, "sun.png").getAbsolutePath(), core.sent("requestChangeAvatar").get(0).getString("file"));
        assertTrue(source.isFinishing());
        shadowOf(avatar).clickMenuItem(R.id.avatar_replace);
        source = Robolectric.buildActivity(ProfileIconSourceActivity.class, shadowOf(avatar).getNextStartedActivity()).setup().get();
        sources = (ListView) source.findViewById(R.id.source_list);
        shadowOf(source.getApplication()).checkActivities(true); // no gallery app here: the in-app picker opens
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        shadowOf(source.getApplication()).checkActivities(false);
        Intent picker = shadowOf(source).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker answers with a one-entry all_path array; the source then asks for a crop,
        // which is answered with a 9x9 bitmap.
        shadowOf(source).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] {folder + "/sun.png"}));
        Intent crop = shadowOf(source).getNextStartedActivityForResult().intent;
        shadowOf(source).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        // The cropped avatar is saved under my PIN, 2A3B4C5D, with a .jpg extension.
        assertTrue(new File(core.sent("requestChangeAvatar").get(1).getString("file")).getName().equals("2A3B4C5D.jpg"));

        // The subscription screen is built directly from an explicit intent, not from a profile
        // click.
        CustomPinSubscriptionActivity customPin = Robolectric.buildActivity(CustomPinSubscriptionActivity.class,
                new Intent(profile, CustomPinSubscriptionActivity.class)).setup().get();
        core.flush();
        customPin.pinInput.setText("DANA2026");
        // Nothing in the held lists marks me as entitled, so a typed PIN leaves Done disabled and
        // shows the not-entitled toast.
        assertFalse(customPin.findViewById(R.id.toolbar_done_button).isEnabled());
        assertEquals(customPin.getString(R.string.subscriptions_not_entitled), ShadowToast.getTextOfLatestToast());
    }
}
