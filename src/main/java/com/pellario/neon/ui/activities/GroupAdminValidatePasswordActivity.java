/*
 * Asks for the group password before admin actions. It reads the group URI from the intent extra
 * "groupUri" into groupId. Enter starts disabled, a text watcher follows the single password
 * field, and input is limited to 32 characters. The cancel and confirm listeners hold a reference
 * to this activity.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;

public class GroupAdminValidatePasswordActivity extends ButtonToolbarActivity {

    ButtonToolbar toolbar;

    EditText passwordField;

    String groupId;

    final GroupRepository dataStore = BbmApplication.getGroupRepository();

    public GroupAdminValidatePasswordActivity() {
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_validate_password);
        // groupId is null when the intent has no "groupUri" extra.
        groupId = getIntent().getStringExtra("groupUri");

        toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);

        toolbar.setTitle(getResources().getString(R.string.group_settings_password));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.enter));
        // Enter starts disabled while the field is empty.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new ValidatePasswordCancelClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new ValidatePasswordConfirmClickListener(this));
        setButtonToolbar(toolbar);

        passwordField = (EditText)findViewById(R.id.password_field);

        passwordField.addTextChangedListener(new ValidatePasswordTextWatcher(this));

        // Limits the field to 32 characters, the same limit the change-password form uses.
        TextLimiter.setMaxLength(passwordField, 32);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
