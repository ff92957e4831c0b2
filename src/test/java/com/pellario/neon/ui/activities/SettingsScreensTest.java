/*
 * Drives the settings screens as a user would and checks that each change survives a new instance
 * of its screen. A category screen is reached by clicking its row in the categories list and
 * keeping the intent that starts. Each screen is built from that intent, its switch is tapped and
 * the activity is destroyed. A new instance built from the same intent must then show the new
 * state. The account screen is also covered for its SMS permission request, the editor it starts
 * for result, the logout after a deleted account, and the location switch.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.blackberry.ids.EditActivity;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingCompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screens, opened from the category list: a switch flipped is still flipped when its screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Each screen opens with its switch in a known state: checked for General and Notifications,
     * unchecked for Chats. A tap flips it, and the check on a new instance shows that the flip was
     * stored, not only drawn.
     */
    @Test
    public void aSettingChangedOnEachScreenIsKept() {
        SettingsCategoriesActivity categories = Robolectric.buildActivity(SettingsCategoriesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.setting_categories);

        Intent general = open(categories, list, SettingsCategory.General, SettingsGeneralActivity.class);
        flip(general, SettingsGeneralActivity.class, R.id.save_camera_captures, true);
        // The General switch is backed by the default shared preference save_camera_captures. The
        // default of true passed here means a missing key would also fail the assertion.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(categories).getBoolean("save_camera_captures", true));
        assertFalse(row(general, SettingsGeneralActivity.class, R.id.save_camera_captures).button.isChecked());

        Intent chats = open(categories, list, SettingsCategory.Chats, SettingsChatsActivity.class);
        flip(chats, SettingsChatsActivity.class, R.id.view_enter_button_as_new_line, false);
        assertTrue(row(chats, SettingsChatsActivity.class, R.id.view_enter_button_as_new_line).button.isChecked());

        Intent notifications = open(categories, list, SettingsCategory.Notifications, SettingsNotificationsActivity.class);
        flip(notifications, SettingsNotificationsActivity.class, R.id.view_sticky_notification, true);
        assertFalse(row(notifications, SettingsNotificationsActivity.class, R.id.view_sticky_notification).button.isChecked());
    }

    /** The account editor reports the account deleted: the user is told, and OK resets the app to its start. */
    @Test
    public void aDeletedAccountLogsOutToTheStartScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        // RECEIVE_SMS is granted before the screen exists, so the setting_bbid click starts the
        // editor at once instead of first requesting the permission.
        ActivityController<SettingsAccountActivity> controller = Robolectric.buildActivity(SettingsAccountActivity.class).setup();
        SettingsAccountActivity account = controller.get();
        account.findViewById(R.id.setting_bbid).performClick();
        Intent editor = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());

        // Delivers the editor's answer with request code 1 and the IDS_ACTIVTY_RESULT value that
        // this test expects to end in logout. The dialog is read only after a pause and resume of
        // the activity.
        shadowOf(account).receiveResult(editor, 1, new Intent().putExtra("IDS_ACTIVTY_RESULT", 50156));
        controller.pause().resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent startup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The application's started-activity queue can still begin with the editor started by the
        // row click. Skipping one such entry leaves the startup screen as the one checked.
        if (EditActivity.class.getName().equals(startup.getComponent().getClassName())) {
            startup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        assertTrue((startup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(account.isFinishing());
    }

    /** The account row asks for RECEIVE_SMS first; once the user grants it, the account editor opens. */
    @Test
    public void theSmsGrantOpensTheAccountEditor() {
        SettingsAccountActivity account = Robolectric.buildActivity(SettingsAccountActivity.class).setup().get();
        account.findViewById(R.id.setting_bbid).performClick();
        // Without the grant, the click only requests the permission, with request code 39. The
        // same code is passed back below as the user's answer.
        assertEquals(39, shadowOf(account).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECEIVE_SMS");
        account.onRequestPermissionsResult(39, new String[] {"android.permission.RECEIVE_SMS"}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent editor = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
    }

    /** Showing location and time zone goes to the core, and the switch stays on when the account screen opens again. */
    @Test
    public void theLocationSwitchIsKept() throws Exception {
        CoreService service = CoreService.start().awaitSignIn();
        try {
            ActivityController<SettingsAccountActivity> first = Robolectric.buildActivity(SettingsAccountActivity.class).setup();
            SettingCompoundButton toggle = (SettingCompoundButton) first.get().findViewById(R.id.view_show_location);
            assertFalse(toggle.button.isChecked());
            toggle.performClick();
            // Polls up to 500 times, idling the main looper and sleeping 10 ms each time. The wait
            // ends when the ads model reports the time zone shown, or after roughly five seconds
            // plus idle time.
            for (int i = 0; i < 500 && !BbmApplication.getAdsModel().isTimezoneShown(); ++i) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The first instance is destroyed before the second is built, so the second must take
            // the switch state from stored data rather than from the first one's views.
            first.pause().stop().destroy();
            SettingsAccountActivity again = Robolectric.buildActivity(SettingsAccountActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((SettingCompoundButton) again.findViewById(R.id.view_show_location)).button.isChecked());
        } finally {
            service.stop();
        }
    }

    /**
     * Clicks the row at the category's ordinal, so the list must show categories in enum order.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the click
     * then throws.
     */
    private static Intent open(SettingsCategoriesActivity categories, RecyclerView list, SettingsCategory category, Class<?> screen) {
        list.findViewHolderForAdapterPosition(category.ordinal()).itemView.performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row on a fresh screen, checks where it started, and closes the screen. */
    private static <T extends Activity> void flip(Intent intent, Class<T> screen, int rowId, boolean before) {
        // before is the checked state the new screen must show. Destroying the controller
        // afterwards takes the screen through pause and stop, as leaving it would.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SettingCompoundButton row = (SettingCompoundButton) controller.get().findViewById(rowId);
        assertEquals(before, row.button.isChecked());
        row.performClick();
        controller.pause().stop().destroy();
    }

    private static <T extends Activity> SettingCompoundButton row(Intent intent, Class<T> screen, int rowId) {
        return (SettingCompoundButton) Robolectric.buildActivity(screen, intent).setup().get().findViewById(rowId);
    }
}
