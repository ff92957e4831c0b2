/*
 * Shows a group's passphrase and automatic passphrase and offers a button to copy them. onCreate
 * looks up the group repository, finds the two text views and the copy button, and sets up the
 * group toolbar for groupUri. passphraseListener and the toolbar monitor run only between onResume
 * and onPause.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.tasks.BackgroundTask2;

public class GroupPassphraseActivity extends ButtonToolbarActivity {
    protected GroupRepository service;
    TextView passphraseText;
    TextView autoPassphraseText;
    private Button copyButton;
    private GroupsMainToolbar toolbar;
    private final View.OnClickListener copyClickListener = new PassphraseCopyListener(this);
    /**
     * Activated in onResume and deactivated in onPause, so it only works while the screen is in
     * front.
     */
    private final BackgroundTask2 passphraseListener = new PassphraseUpdateTask(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = BbmApplication.getGroupRepository();
        setContentView(R.layout.activity_group_passphrase);
        passphraseText = (TextView)findViewById(R.id.group_passphrase);
        autoPassphraseText = (TextView)findViewById(R.id.group_autopassphrase);
        copyButton = (Button)findViewById(R.id.group_passphrase_copy);
        copyButton.setOnClickListener(copyClickListener);
        toolbar = (GroupsMainToolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");
        // The title starts empty, and the toolbar is then given the group.
        toolbar.setup(groupUri);
    }

    protected void onPause() {
        // The listener and monitor are stopped before the base onPause, in the same order they are
        // started in onResume.
        passphraseListener.deactivate();
        toolbar.monitor.deactivate();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        passphraseListener.activate();
        toolbar.monitor.activate();
    }
}
