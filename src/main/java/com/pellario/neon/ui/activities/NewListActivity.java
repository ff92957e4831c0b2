/*
 * Runs the screen that creates a new list in the activity's group. A title watcher and
 * editor-action listener sit on the title field, and the create button starts disabled.
 * submitNewList sends a new-list request built from groupUri and the trimmed title. It then either
 * schedules the list-item screen or finishes, depending on the auto-start extra read in onCreate.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TextLimiter;

public class NewListActivity extends ButtonToolbarActivity {
    /**
     * Boolean intent extra; when true, a successful submit schedules ListItemScreenStarter instead
     * of finishing this screen.
     */
    public static String AUTO_START_EXTRA_KEY = "auto_start_list_item_screen";

    EditText titleField;
    ButtonToolbar toolbar;
    boolean autoStartEnabled;

    final TextWatcher titleWatcher = new ListTitleWatcher(NewListActivity.this);

    public NewListActivity() {
        super();
        addCallback(new ActivityCallback());
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Defaults to false when the extra is absent.
        autoStartEnabled = getIntent().getBooleanExtra(AUTO_START_EXTRA_KEY, false);

        setContentView(R.layout.activity_new_list);

        titleField = (EditText) findViewById(R.id.list_title);
        // Listeners are attached only if the layout has the title view.
        if (titleField != null) {
            titleField.addTextChangedListener(titleWatcher);
            titleField.setOnEditorActionListener(new ListTitleEditorActionListener(this));
        }
        // Titles are capped at 512 characters.
        TextLimiter.setMaxLength(titleField, 512);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);

        toolbar.setTitle(getResources().getString(R.string.group_add_list_title));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.create));
        // Disabled until the title watcher enables it.
        toolbar.setPositiveButtonEnabled(false);

        toolbar.setNegativeButtonOnClickListener(new NewListCancelClickListener(this));
        toolbar.setPositiveButtonOnClickListener(new NewListCreateClickListener(this));

        setButtonToolbar(toolbar);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Submits the new list if a title was entered, then either continues to the item screen or closes.
    static void submitNewList(NewListActivity activity) {
        // A blank or whitespace-only title (e.g. "  " trims to "") sends nothing and leaves the
        // screen open.
        GroupRepository repository = BbmApplication.getGroupRepository();
        String title = activity.titleField.getText().toString().trim();
        if (!TextUtils.isEmpty(title)) {
            ((GroupService) repository).send(GroupDefaults.newList(activity.groupUri, title));
            if (activity.autoStartEnabled) {
                ConditionalTask.schedule(new ListItemScreenStarter(activity));
            } else {
                activity.finish();
            }
        }
    }
}
