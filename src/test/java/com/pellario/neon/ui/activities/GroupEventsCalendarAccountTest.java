/*
 * Starts the real service and opens the add-event screen for a new group event. It checks that
 * setup asks for calendar read and write permissions together while no account of the calendar
 * type exists yet. Once both permissions are granted on the application and the result is passed
 * to the screen, exactly one account of that type exists, named with the groups-calendar user-name
 * string. stopService stops the service after the test.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pellario.neon.CoreService;
import com.pellario.neon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The event screen asks for calendar access; once it is granted, the service sets up the device account under
 * which the groups' events are kept in the device calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEventsCalendarAccountTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void grantingCalendarAccessAddsTheGroupsCalendarAccount() {
        Application app = RuntimeEnvironment.getApplication();
        service = CoreService.start();
        // Runs the main-looper tasks posted by the service's start before the screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(app, GroupEventsAddActivity.class)
                .putExtra("groupUri", "bbgpim://group/1").putExtra("newOrEdit", "new");
        GroupEventsAddActivity screen = Robolectric.buildActivity(GroupEventsAddActivity.class, intent).setup().get();
        // The screen makes the request during setup, with no click, and getLastRequestedPermission
        // reads back what it asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                request.requestedPermissions);
        AccountManager accounts = AccountManager.get(app);
        assertEquals(0, accounts.getAccountsByType("com.pellario.neon.account").length);

        // Granting on the shadow application makes later permission checks pass. The result
        // callback below then reports both grants to the screen.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The accounts are read right after the callback, with no idle in between. The account
        // therefore has to be added by the time onRequestPermissionsResult returns.
        Account[] calendar = accounts.getAccountsByType("com.pellario.neon.account");
        assertEquals(1, calendar.length);
        assertEquals(app.getString(R.string.bbm_account_groups_calendar_user_name), calendar[0].name);
    }
}
