/*
 * Runs the screen that creates a group. It collects a name, a description, an icon, an invite
 * setting and an optional passphrase, then sends one group-creation request through the group
 * repository. onCreate binds the views and attaches listeners that are held in fields. The save
 * button stays disabled until updateSaveButton finds a non-empty name, and, when protection is
 * enabled, either an unchecked protected switch or a valid passphrase. Icon choices arrive through
 * onActivityResult and set either groupIconPath for a custom image or groupIconPosition for a
 * built-in icon. submitNewGroup stamps a cookie id, registers the created-group listener and sends
 * the request using whichever icon form is set.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.AvatarUpdater;
import com.pellario.neon.ui.PassphraseChangeListener;
import com.pellario.neon.ui.PassphraseEditTextView;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;

public class NewGroupActivity extends BaseActivity2 {
    // General activity level variables
    private SwitchCompat allowMembersInviteSwitch;
    private ImageButton groupIconButton;
    EditText groupNameField;
    EditText groupDescriptionField;
    View progressBarView;
    boolean isOpenGroup;
    /**
     * Index of the built-in icon chosen with result code 200; it is sent only when groupIconPath
     * is empty.
     */
    long groupIconPosition;
    /**
     * An empty string means no custom image. submitNewGroup compares against exactly "" to choose
     * the built-in icon branch, so every clearing path in onActivityResult sets "" here.
     */
    String groupIconPath = "";
    /**
     * Fetched once when the activity is constructed. submitNewGroup casts it to GroupService to
     * send requests and reaches its client's dispatcher to register groupListener.
     */
    final GroupRepository dataService = BbmApplication.getGroupRepository();
    /**
     * Set on each submit to the user URI, "#", and the current millisecond time (e.g.
     * "uri#1234567"), and sent as the request cookie.
     */
    String groupId;

    private ButtonToolbar mToolbar;


    /**
     * Bound to this activity at construction but added to the dispatcher only inside
     * submitNewGroup.
     */
    final EventListener groupListener = new GroupCreatedListener(NewGroupActivity.this);

    SwitchCompat protectedGroupSwitch;
    TextView protectedGroupDetails;
    private TextView passphraseLabel;
    private PassphraseEditTextView passphraseField;
    TextView passphraseDetails;
    Drawable lockedIcon;
    Drawable unlockedIcon;

    /**
     * Kept in a field so the same instance is attached to the protected switch in onCreate.
     */
    CompoundButton.OnCheckedChangeListener protectedCheckListener =
            new ProtectedGroupCheckListener(NewGroupActivity.this);

    View.OnFocusChangeListener focusListener = new PassphraseFocusListener(NewGroupActivity.this);

    private final PassphraseChangeListener passphraseChangeListener =
            new GroupPassphraseChangeListener(NewGroupActivity.this);

    /**
     * Static entry point so helper listener classes can toggle the private passphrase views
     * through the activity they hold.
     */
    static void showPassphraseViews(NewGroupActivity activity, boolean visible) {
        activity.setPassphraseViewsVisible(visible);
    }

    /**
     * Label, field and details always change together; GONE removes them from the layout instead
     * of leaving blank space.
     */
    private void setPassphraseViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        passphraseLabel.setVisibility(visibility);
        passphraseField.setVisibility(visibility);
        passphraseDetails.setVisibility(visibility);
    }

    /**
     * Callbacks are registered in the constructor, so they are in place before onCreate runs.
     */
    public NewGroupActivity() {
        super();
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        allowMembersInviteSwitch = (SwitchCompat) findViewById(R.id.allow_members_invite);
        // Members may invite by default.
        if (allowMembersInviteSwitch != null) allowMembersInviteSwitch.setChecked(true);
        groupIconButton = (ImageButton) findViewById(R.id.groupIconButton);
        groupNameField = (EditText) findViewById(R.id.groupName);
        // Group name is capped at 20 characters and the description at 96.
        TextLimiter.setMaxLength(groupNameField, 20);
        groupDescriptionField = (EditText) findViewById(R.id.groupDescription);
        TextLimiter.setMaxLength(groupDescriptionField, 96);
        isOpenGroup = true;
        progressBarView = findViewById(R.id.progress_bar_view);
        protectedGroupSwitch = (SwitchCompat) findViewById(R.id.protected_group_switch);
        protectedGroupDetails = (TextView) findViewById(R.id.protected_group_details);
        passphraseLabel = (TextView) findViewById(R.id.passphrase_label);
        passphraseField = (PassphraseEditTextView) findViewById(R.id.group_passphrase_field);
        passphraseDetails = (TextView) findViewById(R.id.group_passphrase_details);
        lockedIcon = ProfileUtils.getLockIcon(this, true);
        unlockedIcon = ProfileUtils.getLockIcon(this, false);
        unlockedIcon.setBounds(0, 0, unlockedIcon.getIntrinsicWidth(),
                unlockedIcon.getIntrinsicHeight());
        // The listener is attached before setChecked(true), so it sees the switch being turned on
        // at startup if the switch was unchecked.
        protectedGroupSwitch.setOnCheckedChangeListener(protectedCheckListener);
        protectedGroupSwitch.setChecked(true);
        // The field is prefilled with a generated passphrase; the change listener is attached only
        // after this prefill.
        passphraseField.setText(ProfileUtils.generatePassphrase(this));
        passphraseField.setPassphraseChangeListener(passphraseChangeListener);
        passphraseField.setOnFocusChangeListener(focusListener);
        // True only if protection is enabled, the switch is checked (done above), the generated
        // passphrase is valid and the current user has auto-passphrase on. In that case the field
        // cannot be focused or clicked, and the details text is replaced.
        if (isPassphraseAutoFilled()) {
            passphraseField.setFocusable(false);
            passphraseField.setClickable(false);
            getResources().getColor(R.color.autopassphrase_field);
            passphraseDetails.setText(getString(R.string.group_autopassphrase_details));
        }
        // When protection is off, the switch, its details and the passphrase views are all hidden,
        // and the passphrase plays no part in save or submit.
        boolean defaultPassphraseActive =
                BbmApplication.getAdsModel().isProtectionEnabled();
        int visibility = defaultPassphraseActive ? View.VISIBLE : View.GONE;
        protectedGroupSwitch.setVisibility(visibility);
        protectedGroupDetails.setVisibility(visibility);
        setPassphraseViewsVisible(defaultPassphraseActive);

        mToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);

        mToolbar.setTitle(getResources().getString(R.string.title_activity_new_group));
        mToolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Starts disabled; updateSaveButton enables it once the form is valid.
        mToolbar.setPositiveButtonEnabled(false);

        mToolbar.setNegativeButtonOnClickListener(new NewGroupCancelClickListener(this));
        mToolbar.setPositiveButtonOnClickListener(new NewGroupSaveClickListener(this));

        setButtonToolbar(mToolbar);

        GroupNameWatcher groupNameWatcher = new GroupNameWatcher(this);

        groupNameField.addTextChangedListener(groupNameWatcher);

        allowMembersInviteSwitch.setOnCheckedChangeListener(new AllowMembersInviteListener(this));
        groupIconButton.setOnClickListener(new GroupIconClickListener(this));
    }

    /**
     * Recomputes the save button's state from the current form. Example: name "Team", protection
     * on, switch checked, invalid passphrase gives true & false = disabled; unchecking the switch
     * makes passphraseValid true and enables the button. Does nothing before mToolbar is bound.
     */
    public final void updateSaveButton() {
        if (mToolbar != null) {
            boolean buttonEnabled = !ToastUtils.isEmpty(groupNameField);
            if (BbmApplication.getAdsModel().isProtectionEnabled()) {
                boolean passphraseValid = !protectedGroupSwitch.isChecked() ||
                        (protectedGroupSwitch.isChecked()
                                && ProfileUtils.isValidPassphrase(passphraseField.getPassphrase()));
                buttonEnabled &= passphraseValid;
            }
            mToolbar.setPositiveButtonEnabled(buttonEnabled);
        }
    }

    /**
     * All three conditions must hold. With protection off, the group is sent unprotected with a
     * null passphrase whatever the switch shows.
     */
    final boolean isPassphraseProtected() {
        return (BbmApplication.getAdsModel().isProtectionEnabled() && protectedGroupSwitch.isChecked() &&
                ProfileUtils.isValidPassphrase(passphraseField.getPassphrase()));
    }

    /**
     * Adds the current user's auto-passphrase setting on top of isPassphraseProtected.
     */
    public final boolean isPassphraseAutoFilled() {
        return (isPassphraseProtected() && ProfileUtils.isAutoPassphraseEnabled(BbmApplication.getAdsModel().getCurrentUser()));
    }

    /**
     * Returns null unless isPassphraseProtected holds, so an unprotected request carries no
     * passphrase.
     */
    final String getPassphraseIfProtected() {
        return isPassphraseProtected() ? passphraseField.getPassphrase() : null;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // cropped photo returned as a bitmap
        if ((data != null) && (resultCode == RESULT_OK) && (requestCode == 500)) {
            Bitmap photo;
            String groupIconFileName = "";
            Bundle extras = data.getExtras();

            // Without a bitmap extra, groupIconFileName stays "", so the load below gets "" and
            // groupIconPath is cleared, which makes submit use the built-in icon.
            if (extras != null && extras.getParcelable("data") != null) {
                photo = (Bitmap) extras.getParcelable("data");
                try {
                    // A fixed file name is used, so each crop overwrites the previous saved image.
                    groupIconFileName = FileUtils.getImageDirectory(this) + File.separator + "newGroup.jpg";
                    ImageUtils.saveBitmap(photo, groupIconFileName, false);
                } catch (Exception e) {
                    groupIconFileName = "";
                    Logger.logException(e);
                }
            }

            groupIconButton = (ImageButton) this.findViewById(R.id.groupIconButton);
            // The icon is decoded at the group-icon width in pixels taken from the dimension
            // resource.
            int wh = getResources().getDimensionPixelSize(R.dimen.new_group_activity_group_icon_width);
            new ImageDisplayRequest(NewGroupActivity.this, wh).load(groupIconFileName, groupIconButton);
            groupIconPath = groupIconFileName;
        } else if ((requestCode == 1) && (resultCode != RESULT_CANCELED) && (data != null)) {
            String pictureLocation = "";
            int groupIconResourceId = 0;
            switch (resultCode) {
                // 300: a picture location that is shown and used as the custom icon directly.
                case 300:
                    pictureLocation = data.getStringExtra("picture_location");

                    if (pictureLocation != null) {
                        groupIconButton = (ImageButton) this.findViewById(R.id.groupIconButton);
                        int w = getResources().getDimensionPixelSize(R.dimen.new_group_activity_group_icon_width);
                        new ImageDisplayRequest(this, w).load(pictureLocation, groupIconButton);
                        groupIconPath = pictureLocation;
                    }

                    break;
                // 400: the picture goes to the cropper under request code 500 and is shown
                // uncropped meanwhile. If the crop comes back OK, groupIconPath is replaced by the
                // saved newGroup.jpg path.
                case 400:
                    pictureLocation = data.getStringExtra("picture_location");

                    if (pictureLocation != null) {
                        Uri pictureUri = Uri.parse(pictureLocation);
                        AvatarUpdater.startCrop(this, 500, pictureUri);

                        groupIconButton = (ImageButton) this.findViewById(R.id.groupIconButton);
                        int width = getResources().getDimensionPixelSize(R.dimen.new_group_activity_group_icon_width);
                        new ImageDisplayRequest(this, width).load(pictureLocation, groupIconButton);
                        groupIconPath = pictureLocation;
                    }

                    break;
                // 200: a built-in icon picked by resource id and position. groupIconPath is
                // cleared, so the position is used on submit.
                case 200:
                    groupIconResourceId = data.getIntExtra("group_icon_resource_id", 0);
                    groupIconButton = (ImageButton) this.findViewById(R.id.groupIconButton);

                    if (groupIconButton != null) {
                        groupIconButton.setImageResource(groupIconResourceId);
                    }

                    // The int extra is widened into the long field; 0 when the extra is absent.
                    groupIconPosition = data.getIntExtra("group_icon_position", 0);
                    groupIconPath = "";
                    break;
                default:
                    break;
            }
        }
    }

    // Builds the group creation request from the form and submits it.
    static void submitNewGroup(NewGroupActivity activity) {
        // Example cookie: user URI "u" at time 42 ms gives "u#42".
        activity.groupId = BbmApplication.getAdsModel().getUserUri() + "#" + System.currentTimeMillis();
        // Registered before the request is sent, so the listener is in place when the creation
        // result is dispatched.
        activity.dataService.client.dispatcher.addListener(activity.groupListener);
        // The two branches differ only in the icon: withIcon(position) when no custom image is
        // set, withCustomIcon(path) otherwise. Name and description are trimmed in both.
        if (TextUtils.equals(activity.groupIconPath, "")) {
            ((GroupService) activity.dataService)
                    .send(GroupDefaults.createFlagged(activity.isOpenGroup,
                            activity.groupNameField.getText().toString().trim())
                            .withIcon(activity.groupIconPosition)
                            .withProtected(activity.isPassphraseProtected())
                            .withPassphrase(activity.getPassphraseIfProtected())
                            .withCookie(activity.groupId)
                            .withDescription(activity.groupDescriptionField.getText().toString().trim())
                            .withLocalizedGeneralDiscussionName(activity.getString(R.string.group_chat_general_discussion)));
        } else {
            ((GroupService) activity.dataService)
                    .send(GroupDefaults.createFlagged(activity.isOpenGroup,
                            activity.groupNameField.getText().toString().trim())
                            .withCustomIcon(activity.groupIconPath)
                            .withProtected(activity.isPassphraseProtected())
                            .withPassphrase(activity.getPassphraseIfProtected())
                            .withCookie(activity.groupId)
                            .withDescription(activity.groupDescriptionField.getText().toString().trim())
                            .withLocalizedGeneralDiscussionName(activity.getString(R.string.group_chat_general_discussion)));
        }
    }
}
