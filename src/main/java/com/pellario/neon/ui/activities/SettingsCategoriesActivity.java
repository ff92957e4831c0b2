/*
 * Shows the list of settings categories and opens the screen for the one picked. openCategory maps
 * each SettingsCategory to an activity, with two exceptions. Groups first runs SelectGroupActivity
 * for a single group under request 3, then opens GroupSettingsActivity for the returned uri.
 * Version copies the category's text to the clipboard.
 */
package com.pellario.neon.ui.activities;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.mod.libs.TAdInter;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.decoration.DividerDecoration;
import com.pellario.neon.util.ToastUtils;

import java.util.List;

public final class SettingsCategoriesActivity extends BaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // A TAdInter is created with this activity before super.onCreate, and the instance is not
        // kept.
        new TAdInter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_categories);

        final RecyclerView list = (RecyclerView) findViewById(com.pellario.neon.R.id.setting_categories);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A layout without setting_categories skips the list setup but still gets its toolbar.
        if (list != null) {
            list.setLayoutManager(layoutManager);
            list.addItemDecoration(new DividerDecoration(this, com.pellario.neon.R.drawable.settings_category_divider));
            // Categories appear in the enum's declaration order.
            list.setAdapter(new CategoryAdapter(this, SettingsCategory.values()));
        }

        final Toolbar toolbar = (Toolbar) findViewById(com.pellario.neon.R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.settings));
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                Logger.info("SettingsActivity: group selected. resultCode = " + resultCode);
                // Only RESULT_OK continues; a cancelled group picker just returns to this list.
                if (resultCode == RESULT_OK) {
                    openGroupSettings(data);
                }
                break;
            default:
                break;
        }
    }

    private void openGroupSettings(Intent data) {
        // Null means start the picker; a RESULT_OK result with a null data intent also lands here
        // and reopens the picker.
        if(data == null){
            final Intent groupListIntent = new Intent(this, SelectGroupActivity.class);
            groupListIntent.putExtra("com.pellario.neon.onlyone", true);
            startActivityForResult(groupListIntent, 3);
        } else {
            // Only the first selected uri is used, matching the onlyone flag sent to the picker.
            List<String> list = data.getStringArrayListExtra("com.pellario.neon.selectedgroupuri");
            if (!list.isEmpty()) {
                String groupUri = list.get(0);
                final Intent intent = new Intent(this, GroupSettingsActivity.class);
                intent.putExtra("groupUri", groupUri);
                startActivity(intent);
            }
        }
    }

    /**
     * Static dispatcher taking the activity explicitly; categories without a case do nothing.
     */
    static void openCategory(SettingsCategoriesActivity activity, SettingsCategory category) {
        switch (category) {
            case Account:
                activity.startActivity(new Intent(activity, SettingsAccountActivity.class));
                break;
            case General:
                activity.startActivity(new Intent(activity, SettingsGeneralActivity.class));
                break;
            case Chats:
                activity.startActivity(new Intent(activity, SettingsChatsActivity.class));
                break;
            case Notifications:
                activity.startActivity(new Intent(activity, SettingsNotificationsActivity.class));
                break;
            case Groups:
                activity.openGroupSettings(null);
                break;
            case Contacts:
                activity.startActivity(new Intent(activity, SettingsContactsActivity.class));
                break;
            case Legal:
                activity.startActivity(new Intent(activity, LegalActivity.class));
                break;
            case Version:
                // The clip text is category.toString() under the label "version".
                ToastUtils.copyToClipboard(activity, ClipData.newPlainText("version", category.toString()));
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.version_copied), -1);
                break;
            default:
                break;
        }
    }
}
