package com.pellario.neon.bali.ui.main.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen of one group, named by the "groupUri" extra, with a button toolbar.
 */
public class ButtonToolbarActivity extends BaseActivity {
    public String groupUri;

    public ButtonToolbarActivity() {
        this(null);
    }

    public ButtonToolbarActivity(Class<? extends Activity> parentActivity) {
        super(parentActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (groupUri == null && getIntent() != null) {
            groupUri = getIntent().getStringExtra("groupUri");
        }
    }
}
