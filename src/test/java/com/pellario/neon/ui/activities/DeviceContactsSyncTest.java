package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.ui.views.SettingCompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Settings › Contacts "device sync": turned on once contacts may be written, the service's contacts manager adds the
 * sync account whose raw contacts the device Contacts app shows; turned off, the account goes again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceContactsSyncTest {
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without this service. */
    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void deviceSyncAddsAndRemovesTheContactsSyncAccount() {
        Application app = RuntimeEnvironment.getApplication();
        service = CoreService.start();
        shadowOf(Looper.getMainLooper()).idle();
        AccountManager accounts = AccountManager.get(app);
        SettingsContactsActivity screen = Robolectric.buildActivity(SettingsContactsActivity.class).setup().get();
        SettingCompoundButton row = (SettingCompoundButton) screen.findViewById(R.id.view_allow_device_contacts_sync);
        assertFalse(row.button.isChecked());

        // Without WRITE_CONTACTS the switch stays off and the screen asks for it.
        row.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CONTACTS, request.requestedPermissions[0]);
        assertFalse(row.button.isChecked());
        assertEquals(0, accounts.getAccountsByType("com.pellario.neon.contacts").length);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.button.isChecked());
        assertEquals(1, accounts.getAccountsByType("com.pellario.neon.contacts").length);

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, accounts.getAccountsByType("com.pellario.neon.contacts").length);
    }
}
