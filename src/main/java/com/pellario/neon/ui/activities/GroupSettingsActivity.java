/*
 * Shows a group's settings screen and switches it between an admin layout and a non-admin layout.
 * onCreate binds the two switches, fills the text, button and divider view fields, sets up the
 * toolbar and attaches the click listeners. The observer and the toolbar's monitor are activated
 * in onResume and deactivated in onPause. updateAdminViews reads the group and its members from
 * the group repository each time it runs, then rewrites visibility, texts, the admin count and the
 * password button's listener, so it needs the view fields that onCreate fills. showAdminInfoDialog
 * builds the admin-rights dialog text from resources.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.views.SettingCompoundButton;

import java.util.List;

public final class GroupSettingsActivity extends ButtonToolbarActivity {

    Group groupInfo;

    /**
     * The view fields are package-visible and filled in onCreate, so the static helpers, which
     * take the activity as a parameter, can reach them.
     */
    View adminDivider;

    TextView isAdminText;

    TextView adminEditText;

    Button adminEditButton;

    View adminPasswordDivider;

    TextView adminPasswordText;

    Button adminPasswordButton;

    TextView notAdminText;

    private TextView learnMoreText;

    /**
     * Both toggles are bound in onCreate. The members-invite toggle is shown only to admins, and
     * its checked state mirrors the group's inviteEnabled flag.
     */
    SettingCompoundButton allowChatNotificationsSwitch;

    SettingCompoundButton allowMembersInviteSwitch;

    /**
     * Kept as a field so onResume and onPause can toggle its monitor and onDestroy can release it.
     */
    private GroupsMainToolbar mainToolbar;

    /*
     * Shows a dialog explaining admin rights, with the list of admin actions.
     */
    static void showAdminInfoDialog(GroupSettingsActivity activity) {
        // The message is the admin blurb, a blank line, then one "- " prefixed line per action.
        // With actions A and B it reads: blurb, blank line, "- A", "- B", each line ending in a
        // newline. An empty action array leaves only the blurb and the blank line.
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getResources().getString(R.string.group_admin_text));
        builder.append("\n\n");
        for (String action : activity.getResources().getStringArray(R.array.group_admin_actions_list)) {
            builder.append("- ");
            builder.append(action);
            builder.append("\n");
        }
        // The dialog uses the app dialog style and the admin key icon, and the OK button's
        // listener receives the activity.
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog)
                .setTitle(activity.getResources().getString(R.string.group_admin_about));
        dialogBuilder.setIcon(R.drawable.ic_admin_key);
        dialogBuilder.setMessage(builder.toString())
                .setPositiveButton(activity.getResources().getString(R.string.ok), new AdminInfoDialogOkListener(activity))
                .show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        // Each switch is bound to its layout id and its own checked listener, which receives the
        // activity.
        allowChatNotificationsSwitch = SettingCompoundButton.bind(
                this,
                R.id.allow_chat_notifications,
                false,
                new ShowInMessagesCheckedListener(this));

        allowMembersInviteSwitch = SettingCompoundButton.bind(
                this,
                R.id.allow_members_invite,
                false,
                new AllowNonAdminInviteCheckedListener(this));

        isAdminText = (TextView) findViewById(R.id.group_settings_is_admin);
        learnMoreText = (TextView) findViewById(R.id.group_settings_learnmore);
        notAdminText = (TextView) findViewById(R.id.group_settings_not_admin);
        adminEditText = (TextView) findViewById(R.id.admin_edit_text);
        adminPasswordText = (TextView) findViewById(R.id.admin_password_text);
        adminEditButton = (Button) findViewById(R.id.admin_edit_button);
        adminPasswordButton = (Button) findViewById(R.id.admin_password_button);
        adminPasswordDivider = findViewById(R.id.admin_password_setting_divider);
        adminDivider = findViewById(R.id.admin_setting_divider);

        mainToolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        // The toolbar is set up with the screen title before mainToolbar.setup ties it to this
        // group's groupUri.
        setupToolbar(mainToolbar, getResources().getString(R.string.group_settings_title));
        mainToolbar.setup(groupUri);

        // The learn-more text and the edit button get their listeners once here, but the password
        // button's listener is assigned later by updateAdminViews, depending on the user's rights.
        learnMoreText.setOnClickListener(new LearnMoreClickListener(this));

        adminEditButton.setOnClickListener(new EditGroupClickListener(this));
    }

    /**
     * Created with the activity itself when the instance is constructed, before onCreate runs. Its
     * activate and deactivate calls are paired with onResume and onPause.
     */
    final BackgroundTask2 observer = new GroupSettingsLoader(this);

    @Override
    protected final void onResume() {
        super.onResume();
        observer.activate();
        mainToolbar.monitor.activate();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        observer.deactivate();
        mainToolbar.monitor.deactivate();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The null check and the nulling afterwards make release run at most once per activity.
        if (mainToolbar != null) {
            mainToolbar.release();
            mainToolbar = null;
        }
    }

    /*
     * Shows the admin or non-admin settings, depending on the user's rights in the group.
     */
    static void updateAdminViews(GroupSettingsActivity activity) {
        // The group is read fresh on every call, so the layout follows the current admin and
        // password state.
        Group group = BbmApplication.getGroupRepository().getGroup(activity.groupUri);
        // Non-admin branch: the dividers are hidden, the explanation blurbs are shown, and the
        // password row appears only when the group has a password.
        if (!group.isAdmin) {
            activity.adminPasswordDivider.setVisibility(View.GONE);
            activity.adminDivider.setVisibility(View.GONE);
            activity.isAdminText.setText(R.string.group_settings_not_admin_blurb);
            activity.notAdminText.setVisibility(View.VISIBLE);
            // With a password, a non-admin gets an enter-password button whose listener validates
            // the password. Without one, the whole password row is hidden.
            if (group.hasPassword) {
                activity.notAdminText.setText(R.string.group_settings_not_admin_blurb3);
                activity.adminPasswordButton.setVisibility(View.VISIBLE);
                activity.adminPasswordText.setVisibility(View.VISIBLE);
                activity.adminPasswordButton.setText(R.string.group_settings_password_enter);
                activity.adminPasswordButton.setOnClickListener(new ValidatePasswordClickListener(activity));
            } else {
                activity.notAdminText.setText(R.string.group_settings_not_admin_blurb2);
                activity.adminPasswordButton.setVisibility(View.GONE);
                activity.adminPasswordText.setVisibility(View.GONE);
            }
            // The edit controls and the invite switch are admin-only, so they are hidden in both
            // non-admin cases.
            activity.adminEditButton.setVisibility(View.GONE);
            activity.adminEditText.setVisibility(View.GONE);
            activity.allowMembersInviteSwitch.setVisibility(View.GONE);
        } else {
            activity.adminPasswordDivider.setVisibility(View.VISIBLE);
            activity.adminDivider.setVisibility(View.VISIBLE);
            activity.isAdminText.setText(R.string.group_settings_is_admin_blurb);
            activity.notAdminText.setVisibility(View.GONE);
            activity.adminEditButton.setVisibility(View.VISIBLE);
            activity.adminPasswordButton.setVisibility(View.VISIBLE);
            activity.adminEditText.setVisibility(View.VISIBLE);
            activity.adminPasswordText.setVisibility(View.VISIBLE);
            activity.allowMembersInviteSwitch.setVisibility(View.VISIBLE);
            TextView adminCountView = activity.adminEditText;
            Resources resources = activity.getResources();
            Object[] formatArgs = new Object[1];
            int adminCount = 0;
            // Counts the members whose isAdmin is set. With three members of which two are admins,
            // adminCount ends at 2 and the administrators string is formatted with 2. An empty
            // member list gives 0.
            for (GroupMember member : (List<GroupMember>) (List) BbmApplication.getGroupRepository()
                    .observeMembers(activity.groupUri).get()) {
                adminCount = member.isAdmin ? adminCount + 1 : adminCount;
            }
            formatArgs[0] = adminCount;
            adminCountView.setText(resources.getString(R.string.group_settings_administrators_num, formatArgs));
            // Without a password the button keeps the text the layout gave it. Only the listener
            // set below changes.
            if (group.hasPassword) {
                activity.adminPasswordButton.setText(R.string.groups_settings_edit);
            }
            activity.allowMembersInviteSwitch.setVisibility(View.VISIBLE);
            // The group is read from the repository again to get the invite flag, which sets the
            // switch's checked state.
            boolean allowInvites = BbmApplication.getGroupRepository().getGroup(activity.groupUri).inviteEnabled;
            activity.allowMembersInviteSwitch.setChecked(allowInvites);
            // Admins get PasswordClickListener whether or not a password is set.
            activity.adminPasswordButton.setOnClickListener(new PasswordClickListener(activity));
        }
    }
}
