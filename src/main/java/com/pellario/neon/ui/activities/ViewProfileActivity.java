/*
 * Shows a user's profile. It is the signed-in user's own profile unless a "user_uri" extra names
 * another user, and only the own profile lets the status message be edited. onCreate binds the
 * views and wires the click listeners. onResume starts three background monitors (profile state,
 * cloud directory attributes, refresh) and onPause stops them, so they run only while the screen
 * is in front. The static helpers take the activity as an argument and push loaded data into its
 * views, reading shared state such as isSelf, requestSent and cloudDirectoryData. Compose mode
 * switches the status bar between editing and display.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CloudDirectoryRequest;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.PersonalStatusBar;
import com.pellario.neon.ui.PinState;
import com.pellario.neon.ui.ProfilePinView;
import com.pellario.neon.ui.dialogs.ProfileDialogFragment;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ProfileImageLoader;

import org.json.JSONObject;

public class ViewProfileActivity extends com.pellario.neon.bali.ui.main.base.BaseActivity {
    /**
     * Executed by access$2500 right after imageLoader starts loading another user's profile image.
     */
    ConditionalTask imageTask = new ProfileImageTask(this);
    ProfileImageLoader imageLoader;

    private View.OnTouchListener touchListener = new ProfileTouchListener(this);
    /**
     * True when the shown uri equals the signed-in user's. It selects the own-profile controls,
     * the menu resource and the branch taken in the cloud directory helpers.
     */
    boolean isSelf;
    /**
     * Profile being shown: the "user_uri" extra, or else the signed-in user's uri. It is written
     * to saved state and read back on restore.
     */
    String userUri;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollVisibilityListener(this);
    boolean pendingUpdate;
    TextView cloudDirectoryAttributesMessage;
    TextView pinText;
    ProfilePinView pinView;
    ImageButton editAttributesButton;
    TextView cloudDirectoryName;
    ScrollView rootScroll;
    /**
     * Comes from the "conversation_on_stack" extra. When true, Start chat finishes this screen
     * instead of launching a new chat.
     */
    private boolean conversationOnStack;
    private ImageButton clearStatusButton;
    TextView statusMessageView;
    /**
     * Camera output uri returned by ToastUtils.startCamera. It is kept in saved state so that the
     * result for request 101 can still be handed it after the activity is recreated.
     */
    Uri cameraFileUri;
    PersonalStatusBar statusBar;
    TextView displayDescription;
    private TextView cloudDirectoryUserEmail;
    InlineImageTextView toolbarTitle;
    /**
     * Another user's cloud directory profile. It stays absent until set, and updateCloudDirectory
     * may only run while it is present.
     */
    com.google.common.base.Optional<JSONObject> cloudDirectoryData = com.google.common.base.Optional.absent();
    com.google.common.base.Optional<String> profileHolder = com.google.common.base.Optional.absent();
    final com.pellario.neon.util.profile.ProfileCollection.Pending pendingCrop = new com.pellario.neon.util.profile.ProfileCollection.Pending();
    View locationContainer;
    private BackgroundTask2 attributesMonitor = new CloudDirectoryTask(this);
    /**
     * Lets showEmoticonDialog create at most one dialog while it is held, and lets onDestroy
     * dismiss it.
     */
    com.google.common.base.Optional<ProfileDialogFragment> profileDialog = com.google.common.base.Optional.absent();
    /**
     * Shared guard in access$2500. Once either the directory request (own profile) or the image
     * load (other user) has started, neither starts again on this instance.
     */
    boolean requestSent;
    /**
     * Holds the last value passed to setComposeMode.
     */
    boolean composeMode;
    View subscriptionsArea;
    InlineImageTextView locationTimezone;
    LinearLayout descriptionEditButton;
    View cloudDirectory;
    BackgroundTask2 profileMonitor = new ProfileStateTask(this);
    ImageView displayNameEditIcon;
    View emptyFeedView;
    TextView cloudDirectoryUserInfo;
    /**
     * Read by onPrepareOptionsMenu to show or hide the policies item. It starts false.
     */
    boolean showPolicies;
    TextView statusText;
    /** The own profile has a custom PIN (ViewProfileRefreshTask). */
    boolean isPinned;
    /** The row showing the user's uri. */
    TextView uriContainer;
    private final BackgroundTask2 refreshMonitor = new ViewProfileRefreshTask(this);
    AvatarView avatar;

    // Applies the loaded user to the cloud directory section.
    static void access$2500(ViewProfileActivity activity, Contact user) {
        if (activity.isSelf) {
            // A locked directory hides the edit button and, the first time only, submits a
            // CloudDirectoryRequest.
            boolean locked = ProfileUtils.isDirectoryLocked(user.directoryState);
            if (locked && !activity.requestSent) {
                activity.requestSent = true;
                BbmApplication.getAdsModel().submit(new CloudDirectoryRequest());
            }
            activity.editAttributesButton.setVisibility(!locked ? View.VISIBLE : View.GONE);
            activity.cloudDirectory.setVisibility(View.VISIBLE);
            // This may open the profile dialog; showEmoticonDialog itself keeps that to one
            // instance.
            if (ProfileUtils.needsProfileDialog(user)) {
                activity.showEmoticonDialog();
            }
        } else {
            activity.editAttributesButton.setVisibility(View.GONE);
            // requestSent is checked first, so later user updates do not restart the image load.
            if (!activity.requestSent && ProfileUtils.needsImageLoad(user)) {
                activity.requestSent = true;
                activity.imageLoader = new ProfileImageLoader();
                activity.imageLoader.load(user);
                activity.imageTask.execute();
            }
            // updateCloudDirectory reads cloudDirectoryData, so it is called only when
            // cloudDirectoryData.isPresent() is true; otherwise the section is hidden.
            if (activity.cloudDirectoryData.isPresent()) {
                activity.updateCloudDirectory();
            } else {
                activity.cloudDirectory.setVisibility(View.GONE);
            }
        }
    }

    // Shows the own cloud directory entry.
    static void access$2600(ViewProfileActivity activity, JSONObject profile) {
        // Only the own profile is filled here; other users are handled by updateCloudDirectory.
        if (activity.isSelf) {
            String name = ProfileUtils.getDisplayName(profile);
            // trim removes leading and trailing spaces, so " Ann " is shown as "Ann".
            activity.cloudDirectoryName.setText(name.trim());
            String attributesInfo = ProfileUtils.getAttributesInfo(profile);
            // Without attributes, the info row is hidden and the message explains the fields; with
            // attributes, the row shows them and the message switches to the attributes text.
            if (StringUtils.isEmpty(attributesInfo)) {
                activity.cloudDirectoryUserInfo.setVisibility(View.GONE);
                activity.cloudDirectoryAttributesMessage.setText(R.string.cloud_directory_fields_info);
            } else {
                activity.cloudDirectoryUserInfo.setText(attributesInfo);
                activity.cloudDirectoryUserInfo.setVisibility(View.VISIBLE);
                activity.cloudDirectoryAttributesMessage.setText(R.string.cloud_directory_attributes_info);
            }
            // Shown in both branches here, whereas updateCloudDirectory hides it for other users.
            activity.cloudDirectoryAttributesMessage.setVisibility(View.VISIBLE);
        }
    }

    // Shows the user's uri in its row, unless it is not a user's.
    static void bindUri(ViewProfileActivity activity, String uri) {
        activity.uriContainer.setText(uri);
        // The text is set before the visibility is chosen, so a hidden row still holds the uri.
        activity.uriContainer.setVisibility(ProfileUtils.shouldHideUri(uri) ? View.GONE : View.VISIBLE);
    }

    /**
     * Static form of setComposeMode that takes the activity explicitly.
     */
    static void access$2700(ViewProfileActivity activity, boolean composeMode) {
        activity.setComposeMode(composeMode);
    }

    // Stores the typed status message and leaves compose mode.
    static void access$5100(ViewProfileActivity activity) {
        EditText et = activity.statusBar.getMessageInput();
        String text = et.getText().toString();
        // Sends only text that is non-empty and differs from the current personalMessage, so
        // submitting the unchanged status sends nothing.
        if (!StringUtils.isEmpty(text) && !text.equals(BbmApplication.getAdsModel().getCurrentUser().personalMessage)) {
            BbmApplication.getAdsModel().sendPersonalMessage(text);
        }
        // The input is cleared and the bar reset whether or not anything was sent.
        et.getText().clear();
        activity.statusBar.reset();
        ToastUtils.hideKeyboard(activity, true);
        // Compose mode ends last. By then the input is empty, so setComposeMode only hides the
        // clear button and drops focus.
        activity.setComposeMode(false);
    }

    /**
     * Switches the status area between editing and display. The clear button is hidden with
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    void setComposeMode(boolean composeMode) {
        this.composeMode = composeMode;
        if (composeMode) {
            clearStatusButton.setVisibility(View.VISIBLE);
        } else {
            clearStatusButton.setVisibility(View.INVISIBLE);
        }
        if (composeMode) {
            // Only the top padding is zeroed; left, right and bottom are read back and kept, so
            // padding (16,8,16,8) becomes (16,0,16,8).
            int pr = statusMessageView.getPaddingRight();
            int pl = statusMessageView.getPaddingLeft();
            int pb = statusMessageView.getPaddingBottom();
            int pt = 0;
            statusMessageView.setPadding(pl, pt, pr, pb);
            String statusMessage = BbmApplication.getAdsModel().getCurrentUser().personalMessage;
            EditText et = statusBar.getMessageInput();
            // With no input, the prefill, focus and keyboard panel are skipped, but compose mode
            // and the clear button still apply.
            if (et != null) {
                // Prefills the input with the current status, or "" when that is null or empty,
                // and puts the cursor after its last character.
                et.setText(TextUtils.isEmpty(statusMessage) ? "" : statusMessage);
                et.setSelection(et.getText().length());
                et.requestFocus();
                statusBar.setLowerPanel(LowerPanel.Keyboard);
            }
        } else {
            String statusMessage = BbmApplication.getAdsModel().getCurrentUser().personalMessage;
            EditText et = statusBar.getMessageInput();
            // Empties the input only when it still holds the saved status unchanged, so an edited,
            // unsent text stays. TextUtils.equals compares the characters of the Editable.
            if (TextUtils.equals(statusMessage, et.getText())) {
                et.setText("");
            }
            // Dropping focus ends editing without touching the text further.
            et.clearFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EmoticonPanelViewLayout emoticonPanel;
        ListView feedsList;
        Toolbar toolbar;
        InlineImageTextView centerTitle;
        ProfileUpdatesAdapter adapter;
        ProfileClickListener listener;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        emoticonPanel = (EmoticonPanelViewLayout) findViewById(R.id.view_profile_emoticon_input_panel_layout);
        rootScroll = (ScrollView) findViewById(R.id.view_profile_root);
        feedsList = (ListView) findViewById(R.id.feeds_list);
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        emptyFeedView = findViewById(R.id.empty_feedlist_textView);
        // If the layout has no emoticon panel, no input panel is attached.
        if (emoticonPanel != null) {
            emoticonPanel.setEmoticonInputPanel((PersonalStatusBar) findViewById(R.id.whatsonyourmind_layout));
        }
        setupToolbar(toolbar, "");
        // The custom title view fills the toolbar's width, is centred vertically, is kept in
        // toolbarTitle and starts GONE, behind the empty title passed to setupToolbar.
        centerTitle = new InlineImageTextView(this);
        android.support.v7.widget.Toolbar.LayoutParams lp = new android.support.v7.widget.Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        centerTitle.setLayoutParams(lp);
        toolbarTitle = centerTitle;

        int textColor = getResources().getColor(R.color.white);
        float textSize = getResources().getDimension(R.dimen.fontSizeMedium);
        centerTitle.setTextColor(textColor);
        // COMPLEX_UNIT_PX, because getDimension already returns pixels; sp here would scale the
        // size a second time.
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        centerTitle.setSingleLine();
        centerTitle.setVisibility(View.GONE);
        toolbar.addView(centerTitle);

        // Without the extra, the own profile is shown. With it, isSelf compares the extra to the
        // signed-in uri, and a null extra value would throw in equals.
        if (getIntent().hasExtra("user_uri")) {
            userUri = getIntent().getStringExtra("user_uri");
            isSelf = userUri.equals(BbmApplication.getAdsModel().getUserUri());
        } else {
            userUri = BbmApplication.getAdsModel().getUserUri();
            isSelf = true;
        }
        conversationOnStack = getIntent().getBooleanExtra("conversation_on_stack", false);
        // The feed adapter is built from the friend list for userUri, so userUri must be resolved
        // before this line.
        adapter = new ProfileUpdatesAdapter(this, BbmApplication.getAdsModel().getFriendList(userUri));
        // The same touchListener instance is also set on the feed list further down.
        rootScroll.setOnTouchListener(touchListener);

        avatar = (AvatarView)findViewById(R.id.profile_avatar);
        displayDescription = (TextView)findViewById(R.id.profile_display_description);
        descriptionEditButton = (LinearLayout)findViewById(R.id.profile_description_edit_button);
        displayNameEditIcon = (ImageView)findViewById(R.id.profile_display_name_edit_icon);
        statusMessageView = (TextView)findViewById(R.id.profile_status_message);
        uriContainer = (TextView)findViewById(R.id.profile_uri);
        statusBar = (PersonalStatusBar)findViewById(R.id.whatsonyourmind_layout);
        clearStatusButton = (ImageButton)findViewById(R.id.profile_status_message_clear_button);
        subscriptionsArea = findViewById(R.id.viewallsubscriptions_area);

        ImageButton copyPin = (ImageButton)findViewById(R.id.copy_pin_button);
        ImageButton sharePin = (ImageButton)findViewById(R.id.share_pin_button);
        ImageButton editStatus = (ImageButton)findViewById(R.id.edit_status_button);
        pinText = (TextView)findViewById(R.id.pin_text);
        statusText = (TextView)findViewById(R.id.status_text);
        pinView = (ProfilePinView)findViewById(R.id.custom_pin_crtl);
        locationContainer = findViewById(R.id.location_container);
        locationTimezone = (InlineImageTextView)findViewById(R.id.location_timezone);

        {
            // Share PIN, edit status and the status bar appear only on the own profile; copy PIN
            // is set up for every profile.
            sharePin.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            editStatus.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            statusBar.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            clearStatusButton.setOnClickListener(new ClearPinClickListener(this));
            pinView.setShareButtonClickListener(new PinShareClickListener(this));
            int kd = PinState.PROFILE;
            pinView.setState(kd);
            FrameLayout lowerLayout = (FrameLayout) findViewById(R.id.feed_lower_pane);
            // feed_lower_pane is used as the status bar's lower pane, such as the keyboard panel
            // chosen in setComposeMode.
            statusBar.setCustomLowerPane(lowerLayout);
            statusBar.setOnActionClickedListener(new ProfileAccessCallback(this));
            EditText user_message_input = statusBar.getMessageInput();

            // The editor action listener is set only if the status bar has an input.
            if (user_message_input != null) {
                user_message_input.setOnEditorActionListener(new PinEditorActionListener(this));
            }
        }

        {
            {
                copyPin.setOnClickListener(new PinCopyClickListener(this));
                // sharePin gets its own PinShareClickListener instance, separate from the one
                // given to pinView.
                sharePin.setOnClickListener(new PinShareClickListener(this));
                editStatus.setOnClickListener(new StatusEditClickListener(this));
            }
        }

        descriptionEditButton.setOnClickListener(new ViewProfileDisplayNameClickListener(this));

        avatar.setOnClickListener(new AvatarClickListener(this));

        subscriptionsArea.setOnClickListener(new StoreClickListener(this));

        listener = new ProfileClickListener(this);
        statusMessageView.setOnClickListener(listener);

        cloudDirectory = findViewById(R.id.cloud_directory);
        cloudDirectoryName = (TextView) findViewById(R.id.cloud_directory_name);
        cloudDirectoryUserInfo = (TextView) findViewById(R.id.cloud_directory_user_info);
        cloudDirectoryUserEmail = (TextView) findViewById(R.id.cloud_directory_user_email);
        cloudDirectoryAttributesMessage = (TextView) findViewById(R.id.cloud_directory_attributes_message);
        editAttributesButton = (ImageButton) findViewById(R.id.edit_cloud_directory_attributes);
        editAttributesButton.setOnClickListener(new EditCloudDirClickListener(this));

        feedsList.setOnTouchListener(touchListener);
        feedsList.setAdapter(adapter);
        // Registered here and removed at the start of onDestroy.
        rootScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, while rootScroll and its observer are still in use.
        rootScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroy();
        // A dialog that is added gets dismissed and the reference dropped; a dialog that was never
        // added stays referenced.
        if (profileDialog.isPresent() && profileDialog.get().isAdded()) {
            profileDialog.get().dismiss();
            profileDialog = com.google.common.base.Optional.absent();
        }
    }

    /**
     * While profileDialog holds a fragment, calls do nothing, so the dialog is created at most
     * once until the reference is cleared.
     */
    final void showEmoticonDialog() {
        if (!profileDialog.isPresent()) {
            ProfileDialogFragment frag = ProfileDialogFragment.create();
            frag.dismissCallback = new DismissListener(this);
            profileDialog = com.google.common.base.Optional.of(frag);
            // profileDialog is always present here, so only isFinishing decides. When finishing,
            // the fragment is stored but not shown, which still blocks later calls.
            if (profileDialog.isPresent() && !this.isFinishing()) {
                profileDialog.get().show(this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Saves what onCreate derives from the intent, plus cameraFileUri. onRestoreInstanceState
        // reads the same keys back after onCreate, overwriting those values.
        state.putString("user_uri", userUri);
        state.putBoolean("user_is_self", isSelf);
        state.putBoolean("conversation_on_stack", conversationOnStack);
        state.putParcelable("cameraFileUri", cameraFileUri);
        super.onSaveInstanceState(state);
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        userUri = state.getString("user_uri");
        isSelf = state.getBoolean("user_is_self");
        conversationOnStack = state.getBoolean("conversation_on_stack", false);
        cameraFileUri = state.getParcelable("cameraFileUri");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The own profile and other profiles inflate different menu resources.
        if (isSelf) {
            getMenuInflater().inflate(R.menu.menu_view_profile_self, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_view_profile, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_policies may be absent from the inflated menu, so its visibility is set only when
        // it is found.
        MenuItem itemAt = menu.findItem(R.id.menu_policies);
        if (itemAt != null) {
            itemAt.setVisible(showPolicies);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so every case listed here reports the item as handled; only the default
        // case asks super.
        boolean z = true;
        switch (item.getItemId()) {
            case R.id.menu_policies:
                startActivity(new Intent(this, ProtectedPolicyActivity.class));
                break;
            case R.id.menu_scan:
                // Request code 1000 comes back through onActivityResult, which passes the data to
                // InviteManager.
                InviteManager.startInviteActivity(this, 1000, this.userUri);
                break;
            case R.id.menu_start_chat:
                // On the own profile, Start chat does nothing but is still reported as handled.
                // For another user, if the opener set conversation_on_stack, this screen finishes
                // instead of launching a second chat.
                if (!this.isSelf) {
                    if (!this.conversationOnStack) {
                        ChatLauncher.launchChat(this, this.userUri);
                        break;
                    } else {
                        finish();
                        break;
                    }
                }
                break;
            default:
                z = super.onOptionsItemSelected(item);
                break;
        }
        return z;
    }

    /**
     * Fills the directory section for another user; it does nothing on the own profile. With
     * cloudDirectoryData absent, Optional.get throws IllegalStateException, so callers check
     * isPresent first.
     */
    final void updateCloudDirectory() {
        if (!isSelf) {
            JSONObject profile = cloudDirectoryData.get();
            String name = ProfileUtils.getDisplayName(profile);
            cloudDirectoryName.setText(name.trim());
            String attributesInfo = ProfileUtils.getAttributesInfo(profile);
            if (StringUtils.isEmpty(attributesInfo)) {
                cloudDirectoryUserInfo.setVisibility(View.GONE);
            } else {
                cloudDirectoryUserInfo.setText(attributesInfo);
                cloudDirectoryUserInfo.setVisibility(View.VISIBLE);
            }
            // The email row is shown only when the email is non-empty; access$2600 leaves this row
            // untouched.
            String email = ProfileUtils.getEmail(profile);
            if (StringUtils.isEmpty(email)) {
                cloudDirectoryUserEmail.setVisibility(View.GONE);
            } else {
                cloudDirectoryUserEmail.setText(email);
                cloudDirectoryUserEmail.setVisibility(View.VISIBLE);
            }
            // The explanatory message is hidden for other users; only access$2600 shows it.
            cloudDirectoryAttributesMessage.setVisibility(View.GONE);
            cloudDirectory.setVisibility(View.VISIBLE);
        }
    }

    public void onResume() {
        super.onResume();
        // Monitors start after super.onResume and stop in onPause, so each start has a matching
        // stop.
        profileMonitor.start();
        attributesMonitor.start();
        refreshMonitor.start();
        // Every resume leaves compose mode: focus is cleared and an unchanged prefilled status is
        // emptied.
        setComposeMode(false);
    }

    public void onPause() {
        // Monitors stop before super.onPause, the reverse of the order used in onResume.
        profileMonitor.stop();
        attributesMonitor.stop();
        refreshMonitor.stop();
        super.onPause();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled and other results are ignored for every request
        // code.
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    // 101 is the camera request started in onRequestPermissionsResult.
                    // ToastUtils.getResultUri gets the result data and cameraFileUri, and a
                    // non-null uri is sent under request 201 together with the current status
                    // text.
                    case 101:
                        String text;
                        Uri imageUri = ToastUtils.getResultUri(data, cameraFileUri);
                        if (imageUri != null) {
                            // Without a status bar, the image is sent with empty text.
                            if (statusBar != null) {
                                text = statusBar.getMessageInput().getText().toString();
                            } else {
                                text = "";
                            }
                            ToastUtils.sendImage(this, imageUri, 201, text);
                            break;
                        }
                        break;
                    // 201 is the image send started above. A non-empty status input is cleared
                    // afterwards, because that text was passed along with the image.
                    case 201:
                        if ((statusBar != null) && (!TextUtils.isEmpty(statusBar.getMessageInput().getText().toString()))) {
                            statusBar.getMessageInput().setText("");
                        }
                        break;
                    case 1000:
                        InviteManager.getInstance(getApplicationContext()).handleResult(data, this);
                        break;
                    default:
                        // Unknown request codes are logged and ignored.
                        Logger.log("cannot handle the request code %d", Integer.valueOf(requestCode), getClass());
                        break;
                }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("ViewProfileActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.formatResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays empty means the request was interrupted, so no decision is made.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.log("empty permissions and/or grantResults");
            return;
        }
        switch (requestCode) {
            // Codes 23 and 29 both start the camera for request 101 when
            // PermissionUtils.allGranted accepts the results; they differ only in the rationale
            // shown on denial.
            case 23:
                if (PermissionUtils.allGranted(grantResults)) {
                    // The returned uri is kept for the 101 result and for saved state.
                    cameraFileUri = ToastUtils.startCamera(this, 101);
                } else {
                    PermissionUtils.showRationale(this, "android.permission.CAMERA", R.string.rationale_camera_denied);
                }
                break;
            case 29:
                if (PermissionUtils.allGranted(grantResults)) {
                    cameraFileUri = ToastUtils.startCamera(this, 101);
                } else {
                    PermissionUtils.showRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE", R.string.rationale_write_external_storage_denied);
                }
                break;
        }
    }

}
