/*
 * Lets the user pick groups and hands the choice back to the caller as an activity result.
 * onCreate copies any uris and pins from the launching intent into selectedUris and selectedPins,
 * sets up the button toolbar according to the "onlyone" extra, and binds a GroupAdminAdapter over
 * the repository's observed groups to the list. Item clicks and toolbar buttons go to listener
 * objects built with this activity, which share its fields. returnSelectedGroups packs
 * selectedGroupUris and the non-empty uri and pin lists into the result intent and finishes. The
 * uri and pin lists are carried across recreation through the instance-state bundle.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;

import java.util.ArrayList;

/*
    Group selection screen.
*/
public class SelectGroupActivity extends BaseActivity2 {

    private final GroupRepository groupManager = BbmApplication.getGroupRepository();
    private ListView targetListView;
    /**
     * Null until onCreate assigns fresh lists, which is why returnSelectedGroups checks for null
     * before reading size.
     */
    ArrayList<String> selectedUris = null;
    ArrayList<String> selectedPins = null;
    /**
     * Final, so listeners holding this activity always see the same list object; it is put into
     * the result even when empty.
     */
    final ArrayList<String> selectedGroupUris = new ArrayList<String>();
    GroupAdminAdapter groupAdapter;
    ButtonToolbar toolbar;
    View emptyLayout;

    // Returns the selected groups, uris and pins to the caller and closes the screen.
    static void returnSelectedGroups(final SelectGroupActivity activity) {
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("com.pellario.neon.selectedgroupuri", activity.selectedGroupUris);
        // Uris and pins are added only when non-null and non-empty, so a caller with zero pins
        // finds no "selectedpins" extra rather than an empty list.
        if (activity.selectedUris != null && activity.selectedUris.size() > 0) {
            intent.putStringArrayListExtra("com.pellario.neon.selecteduris", activity.selectedUris);
        }
        if (activity.selectedPins != null && activity.selectedPins.size() > 0) {
            intent.putStringArrayListExtra("com.pellario.neon.selectedpins", activity.selectedPins);
        }
        // setResult must come before finish for the caller to receive the intent.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Added in the constructor, so both callbacks are registered before onCreate runs.
     */
    public SelectGroupActivity() {
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_share);

        emptyLayout = findViewById(R.id.groups_empty_layout);

        final Intent intent = getIntent();
        // Defaults to false when the extra is absent, giving the multi-select toolbar.
        final boolean onlyOneRecipient = intent.getBooleanExtra("com.pellario.neon.onlyone", false);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getTitle().toString());
        // In single-recipient mode only the negative button shows and no positive listener is set;
        // otherwise the "send" button starts disabled.
        if (onlyOneRecipient) {
            toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
        } else {
            toolbar.setPositiveButtonLabel(getResources().getString(R.string.send));
            toolbar.setPositiveButtonEnabled(false);
            toolbar.setPositiveButtonOnClickListener(new PositiveButtonClickListener(this));
        }
        toolbar.setNegativeButtonOnClickListener(new NegativeButtonClickListener(this));

        // Reads the display option and negative listener set just above, so this call must stay
        // after them.
        setupToolbar(toolbar, toolbar.getDisplayOption() == ToolbarDisplayOption.NEGATIVE_ONLY, 
                toolbar.getNegativeButtonOnClickListener());

        // New lists always replace the nulls and copy the extras rather than holding them, so
        // later code such as onSaveInstanceState can call size without a null check.
        selectedUris = new ArrayList<String>();
        final ArrayList<String> sharedUris = intent.getStringArrayListExtra("com.pellario.neon.selecteduris");
        if (sharedUris != null) {
            selectedUris.addAll(sharedUris);
        }

        selectedPins = new ArrayList<String>();
        final ArrayList<String> sharedPins = intent.getStringArrayListExtra("com.pellario.neon.selectedpins");
        if (sharedPins != null) {
            selectedPins.addAll(sharedPins);
        }

        targetListView = (ListView) findViewById(R.id.startchat_target_list);

        groupAdapter = new GroupAdminAdapter(this, groupManager.observeGroups());
        targetListView.setAdapter(groupAdapter);
        // The same onlyOneRecipient flag that shaped the toolbar is passed to the item click
        // listener.
        targetListView.setOnItemClickListener(new GroupItemClickListener(this, onlyOneRecipient));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Empty lists are not saved, so after recreation the lists built in onCreate stay in place
        // for them.
        if (selectedUris.size() > 0) {
            outState.putStringArrayList("com.pellario.neon.selecteduris", selectedUris);
        }
        if (selectedPins.size() > 0) {
            outState.putStringArrayList("com.pellario.neon.selectedpins", selectedPins);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so saved lists replace the ones copied from
        // the intent.
        if (savedInstanceState.containsKey("com.pellario.neon.selecteduris")) {
            selectedUris = savedInstanceState.getStringArrayList("com.pellario.neon.selecteduris");
        }

        if (savedInstanceState.containsKey("com.pellario.neon.selectedpins")) {
            selectedPins = savedInstanceState.getStringArrayList("com.pellario.neon.selectedpins");
        }
    }
}
