/*
 * Shows a form for setting a new group password. It has a password field and a confirm field, each
 * limited to 32 characters. The Save button starts disabled. A text watcher is attached only to
 * the first field, and the toolbar's cancel and save listeners hold a reference to this activity.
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

public class GroupAdminPasswordActivity extends ButtonToolbarActivity {

    ButtonToolbar toolbar;

    EditText passwordField, confirmField;

    final GroupRepository dataStore = BbmApplication.getGroupRepository();

    private final int minLength = 4;

    public GroupAdminPasswordActivity() {
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_admin_password);

        toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);

        toolbar.setTitle(getResources().getString(R.string.group_settings_change));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
        // Save starts disabled while the fields are empty.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(new PasswordCancelClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new PasswordConfirmClickListener(this));
        setButtonToolbar(toolbar);

        passwordField = (EditText)findViewById(R.id.password_field);
        confirmField = (EditText)findViewById(R.id.password_confirm_field);

        // Only the first field gets a watcher. Edits to the confirm field alone do not trigger it.
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));

        // Both fields are limited to 32 characters through TextLimiter.
        TextLimiter.setMaxLength(passwordField, 32);
        TextLimiter.setMaxLength(confirmField, 32);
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
