/*
 * Shows the contacts settings screen, with toggles for contact upload and device contact sync, a
 * layout picker and a blocked-contacts entry. Both toggles are tied to runtime permissions.
 * onCreate clears the upload flag when READ_CONTACTS is missing, and the sync toggle reads as
 * checked only when sync is enabled and WRITE_CONTACTS is held. onRequestPermissionsResult uses
 * the two toggle fields: a grant checks the matching toggle and enables the feature, and a denial
 * shows a rationale. Preferences are read and written through the application's default store
 * rather than a field.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.ui.views.SettingView;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ProfileUtils;

public final class SettingsContactsActivity extends BaseActivity {
    /**
     * Stays null when the ads model is restricted, because the upload toggle is then never bound.
     * Code that reads it checks for null first.
     */
    SettingCompoundButton contactUploadToggle;
    SettingCompoundButton deviceSyncToggle;

    /**
     * Writes to the application-wide default preferences. A null store, or an empty or null key,
     * skips the write.
     */
    static void saveBooleanPreference(String key, boolean value) {
        SharedPreferences preferences = BbmApplication.getDefaultPreferences();
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_contacts);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.contacts));
        // Without READ_CONTACTS, the upload flag is turned off through BbmApplication before the
        // upload toggle below is bound.
        if (!PermissionUtils.hasPermission(this, "android.permission.READ_CONTACTS")) {
            BbmApplication.getInstance();
            BbmApplication.setIcebergUploadAllowed(false);
        }
        // The upload toggle is bound and made visible only for an unrestricted ads model.
        // Otherwise it keeps the layout's own visibility and the field stays null.
        if (!BbmApplication.getAdsModel().isRestricted()) {
            this.contactUploadToggle = SettingCompoundButton.bind(this, R.id.view_allow_contact_upload, BbmApplication.getDefaultPreferences().getBoolean("icerberg_upload_allowed", false), new ContactUploadCheckListener(this));
            if (this.contactUploadToggle != null) {
                this.contactUploadToggle.setVisibility(View.VISIBLE);
            }
        }
        this.deviceSyncToggle = SettingCompoundButton.bind(this, R.id.view_allow_device_contacts_sync, ContactsProviderUtil.isSyncEnabled(this) && PermissionUtils.hasPermission(this, "android.permission.WRITE_CONTACTS"), new DeviceSyncCheckListener(this));

        SettingView contactsLayoutView = (SettingView) findViewById(R.id.settings_contacts_layout);
        if (contactsLayoutView != null) {
            // getContactsLayoutIndex returns 0 for a grid and 1 otherwise, and that index picks
            // the summary from the values array. The array must therefore hold at least two
            // entries.
            int layoutIndex = getContactsLayoutIndex();
            String[] layoutValues = getResources().getStringArray(R.array.settings_activity_contacts_layout_values);
            contactsLayoutView.setSummary(layoutValues[layoutIndex]);
            contactsLayoutView.setOnClickListener(new ContactLayoutClickListener(this, layoutValues, contactsLayoutView));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("SettingsActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.formatPermissionResult(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When both arrays are empty, the result is treated as an interrupted request and only a
        // warning is logged.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.warn("empty permissions and/or grantResults");
        } else if (requestCode == 15) {
            if (PermissionUtils.isGranted(grantResults)) {
                if (this.contactUploadToggle != null) {
                    this.contactUploadToggle.setChecked(true);
                }
                BbmApplication.getInstance();
                BbmApplication.setIcebergUploadAllowed(true);
                return;
            }
            PermissionUtils.showPermissionRationale(this, "android.permission.READ_CONTACTS", R.string.rationale_read_contacts_denied);
        } else if (requestCode != 26) {
        } else {
            // Code 26 is the WRITE_CONTACTS request. A grant checks the sync toggle and turns
            // provider sync on. A denial shows a rationale instead.
            if (PermissionUtils.isGranted(grantResults)) {
                this.deviceSyncToggle.setChecked(true);
                ContactsProviderUtil.setSyncEnabled(this, true);
                return;
            }
            PermissionUtils.showPermissionRationale(this, "android.permission.WRITE_CONTACTS", R.string.rationale_read_contacts_denied);
        }
    }

    /**
     * The public View-taking signature has the shape an android:onClick handler needs.
     */
    public final void onEditBlockedContactsClicked(View v) {
        startActivity(new Intent(this, BlockedContactsActivity.class));
    }

    /**
     * Returns 0 when contacts_layout_grid is true, and 1 when it is false or unset. For example, a
     * fresh install gives 1.
     */
    static int getContactsLayoutIndex() {
        return !BbmApplication.getDefaultPreferences().getBoolean("contacts_layout_grid", false) ? 1 : 0;
    }
}
