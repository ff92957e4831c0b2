/*
 * Each constant pairs a title string resource with an Android system drawable. toString turns a
 * constant into its row text, so anything that shows the constants by their string gets the
 * localized title.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

/**
 * The rows of the settings screen, in order. A row shows its title and icon; Version shows the
 * application's version name.
 */
public enum SettingsCategory {
    Account(R.string.settings_category_account, android.R.drawable.ic_menu_myplaces),
    General(R.string.settings_category_general, android.R.drawable.ic_menu_preferences),
    Chats(R.string.settings_category_chats, android.R.drawable.ic_menu_edit),
    Notifications(R.string.settings_category_notifications, android.R.drawable.ic_popup_reminder),
    Groups(R.string.settings_category_groups, android.R.drawable.ic_menu_agenda),
    Contacts(R.string.settings_category_contacts, android.R.drawable.ic_menu_call),
    Legal(R.string.settings_category_legal, android.R.drawable.ic_menu_info_details),
    /**
     * A titleRes of 0 marks Version as having no string resource, and toString relies on that 0.
     */
    Version(0, android.R.drawable.ic_menu_help);

    final int titleRes;
    final int iconRes;

    SettingsCategory(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        BbmApplication app = BbmApplication.getInstance();
        // The text is resolved through the application instance. For example, Version gives
        // getVersionName2() and Chats gives the settings_category_chats string.
        return titleRes == 0 ? app.getVersionName2() : app.getString(titleRes);
    }
}
