/*
 * Edits one name-like field, chosen by the role that onCreate derives from the intent extras.
 * onCreate wires the views and shows or hides them to suit the role. onResume loads a contact's
 * nickname and starts nameUpdateTask, and onPause stops it. submitName compares the trimmed fields
 * with the stored originals and sends only the requests that fit the role. The emoticon picker's
 * wanted state lives in emoticonPickerShown. setEmoticonPickerShown changes it, and
 * applyDeferredUpdate later makes the view's visibility match it.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ProfileChange;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.EmoticonPicker;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Edits a name: the user's own display name and status ("user_uri" of the user, or no extra),
 * a contact's nickname ("user_uri"), a group chat's subject ("mpc_uri") or a group's name and
 * description ("group_uri"). The emoticon picker below the field replaces the keyboard while shown.
 */
public class EditProfileNameActivity extends BaseActivity {

    /**
     * OWNER is only the starting value; onCreate always sets the role.
     */
    ProfileRole role = ProfileRole.OWNER;
    String profileId;
    String conversationUri;
    String groupUri;
    /**
     * Baselines for submitName. A name equal to originalName, or a nickname equal to
     * originalNickname, is not sent.
     */
    String originalName = "";
    String originalNickname = "";
    /**
     * A null description counts as empty when submitName checks whether the owner's status
     * changed.
     */
    String description;
    /**
     * The requested picker state, which can run ahead of the picker's real visibility while a
     * deferred update is pending.
     */
    boolean emoticonPickerShown;
    View layoutRoot;
    View inputToolbar;
    EditText nameEditText;
    EditText nicknameEditText;
    EditText descriptionInput;
    TextView participantCountText;
    AvatarView headerView;
    private EmoticonPicker emoticonPicker;
    /**
     * Runs only between onResume and onPause.
     */
    private final BackgroundTask2 nameUpdateTask = new ProfileNameUpdateTask(this);

    /**
     * Read in onResume for contacts and disposed in onDestroy.
     */
    @SuppressWarnings("unchecked")
    final BackgroundTask<Contact> contactSource = new ProfileLoadTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_name);
        conversationUri = getIntent().getStringExtra("mpc_uri");
        groupUri = getIntent().getStringExtra("group_uri");
        profileId = getIntent().getStringExtra("user_uri");
        BbmdsModel model = BbmApplication.getAdsModel();
        // The precedence is mpc_uri, then group_uri. Without either, a missing user_uri or one
        // equal to the user's own URI means OWNER, and profileId then becomes the own URI.
        if (conversationUri != null) {
            role = ProfileRole.MPC;
        } else if (groupUri != null) {
            role = ProfileRole.GROUP;
        } else {
            String ownUri = model.getUserUri();
            if (profileId == null || profileId.equals(ownUri)) {
                profileId = ownUri;
                role = ProfileRole.OWNER;
            } else {
                role = ProfileRole.CONTACT;
            }
        }

        layoutRoot = findViewById(R.id.edit_profile_root);
        layoutRoot.setOnTouchListener(new EditProfileNameRootTouchListener(this));
        inputToolbar = findViewById(R.id.edit_profile_input_toolbar);
        headerView = (AvatarView) findViewById(R.id.edit_profile_avatar);
        participantCountText = (TextView) findViewById(R.id.edit_profile_participant_count);
        // The participant count shows only for group chats, and changing the picture is offered
        // only to the owner and groups.
        participantCountText.setVisibility(role == ProfileRole.MPC ? View.VISIBLE : View.GONE);
        View changePicture = findViewById(R.id.edit_profile_change_picture);
        changePicture.setVisibility(role == ProfileRole.OWNER || role == ProfileRole.GROUP ? View.VISIBLE : View.GONE);
        changePicture.setOnClickListener(new ChangePictureClickListener(this));

        nameEditText = (EditText) findViewById(R.id.edit_profile_name);
        nameEditText.setOnEditorActionListener(new ImeSubmitListener(this));
        nameEditText.setOnFocusChangeListener(new NameFocusChangeListener(this));
        nameEditText.setOnTouchListener(new RevertTouchListener(this));
        // A contact's name is read-only; the nickname field below is the editable one.
        nameEditText.setEnabled(role != ProfileRole.CONTACT);
        nicknameEditText = (EditText) findViewById(R.id.edit_profile_nickname);
        nicknameEditText.setVisibility(role == ProfileRole.CONTACT ? View.VISIBLE : View.GONE);
        nicknameEditText.addTextChangedListener(new NicknameTextWatcher(this));
        nicknameEditText.setOnTouchListener(new NicknameRevertTouchListener(this));
        nicknameEditText.setOnEditorActionListener(new ImeSubmitListener(this));
        descriptionInput = (EditText) findViewById(R.id.edit_profile_description);
        // Description text is sent as the owner's status or the group's description, and is
        // ignored for the other roles.
        descriptionInput.setVisibility(role == ProfileRole.OWNER || role == ProfileRole.GROUP ? View.VISIBLE : View.GONE);

        emoticonPicker = (EmoticonPicker) findViewById(R.id.edit_profile_emoticon_picker);
        emoticonPicker.setEmoticonPickerListener(new EmoticonInsertListener(this));
        findViewById(R.id.edit_profile_emoticon_button).setOnClickListener(new EmoticonButtonClickListener(this));
        findViewById(R.id.edit_profile_emoticon_button_area).setOnClickListener(new EmoticonButtonAreaClickListener(this));
        findViewById(R.id.edit_profile_keyboard_button).setOnClickListener(new EditProfileKeyboardButtonListener(this));
        findViewById(R.id.edit_profile_keyboard_button_area).setOnClickListener(new KeyboardButtonAreaClickListener(this));
        findViewById(R.id.edit_profile_cancel).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.edit_profile_save).setOnClickListener(new EditProfileNameSubmitClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (role == ProfileRole.CONTACT) {
            try {
                // If loading fails with TaskException, it is logged and originalNickname keeps its
                // last value.
                Contact contact = contactSource.get();
                originalNickname = contact.nickname;
                // The field is filled only when empty, so text typed before a pause survives the
                // resume.
                if (TextUtils.isEmpty(nicknameEditText.getText())) {
                    nicknameEditText.setText(originalNickname);
                }
            } catch (TaskException e) {
                Logger.logException(e);
            }
        }
        nameUpdateTask.start();
    }

    @Override
    protected void onPause() {
        nameUpdateTask.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        contactSource.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the picker is open, the first Back closes it; only the next Back leaves the
        // screen.
        if (emoticonPickerShown) {
            hideEmoticonPicker();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Hides the picker at once without bringing back the keyboard, unlike
     * setEmoticonPickerShown(activity, false).
     */
    final void hideEmoticonPicker() {
        emoticonPickerShown = false;
        emoticonPicker.setVisibility(View.GONE);
    }

    /**
     * Showing the picker first hides the keyboard; the picker appears once it is gone. Hiding it
     * brings the keyboard back.
     */
    static void setEmoticonPickerShown(EditProfileNameActivity activity, boolean shown) {
        activity.emoticonPickerShown = shown;
        if (shown) {
            ToastUtils.hideKeyboard(activity, false);
            // The picker itself is not shown here. A runnable is posted 100 ms later, while hiding
            // takes effect at once.
            activity.layoutRoot.postDelayed(new DeferredUpdateRunnable(activity), 100L);
        } else {
            activity.emoticonPicker.setVisibility(View.GONE);
            ToastUtils.showKeyboard(activity);
        }
    }

    static void applyDeferredUpdate(EditProfileNameActivity activity) {
        // Reads the flag when it runs rather than a captured value, so a toggle made in between
        // decides the result.
        activity.emoticonPicker.setVisibility(activity.emoticonPickerShown ? View.VISIBLE : View.GONE);
        // A second post queues the layout request after this visibility change.
        activity.layoutRoot.post(new LayoutRequestRunnable(activity));
    }

    /**
     * Sends what changed for the role, then closes the screen. An empty name is not sent.
     */
    static void submitName(EditProfileNameActivity activity) {
        String name = activity.nameEditText.getText().toString().trim();
        String text = activity.descriptionInput.getText().toString().trim();
        BbmdsModel model = BbmApplication.getAdsModel();
        try {
            switch (activity.role) {
                case OWNER:
                    // The display name goes only when non-empty and changed. The status goes
                    // whenever it differs, including when it is cleared: a description of "Busy"
                    // with an empty field sends an empty statusMessage.
                    if (!name.isEmpty() && !name.equals(activity.originalName)) {
                        model.sendDisplayName(name);
                    }
                    if (!text.equals(activity.description == null ? "" : activity.description)) {
                        ProfileChange change = new ProfileChange();
                        change.putField("statusMessage", text);
                        model.submit(change);
                    }
                    break;
                case MPC:
                    // The new subject goes as a one-element batch keyed by the conversation URI.
                    if (!name.isEmpty() && !name.equals(activity.originalName)) {
                        JSONObject subject = new JSONObject().put("conversationUri", activity.conversationUri).put("subject", name);
                        model.submit(RequestFactory.postBatchRequest(Collections.singletonList(subject), "conversation"));
                    }
                    break;
                case GROUP:
                    // The name and description are always sent together while the name is
                    // non-empty, changed or not. An empty name sends nothing, dropping any
                    // description edit too.
                    if (!name.isEmpty()) {
                        JSONObject group = new JSONObject().put("uri", activity.groupUri).put("name", name).put("description", text);
                        BbmApplication.getGroupRepository().send(GroupDefaults.createJsonList(Collections.singletonList(group), "group"));
                    }
                    break;
                case CONTACT:
                    String nickname = activity.nicknameEditText.getText().toString().trim();
                    // Unlike the other roles, an empty nickname is sent when it differs, which
                    // clears it.
                    if (!nickname.equals(activity.originalNickname)) {
                        JSONObject user = new JSONObject().put("uri", activity.profileId).put("nickname", nickname);
                        model.submit(RequestFactory.postBatchRequest(Collections.singletonList(user), "user"));
                    }
                    break;
            }
        } catch (JSONException | TaskException e) {
            // Errors building or submitting a request are only logged; the keyboard is still
            // hidden and the screen closes.
            Logger.logException(e);
        }
        ToastUtils.hideKeyboard(activity);
        activity.finish();
    }
}
