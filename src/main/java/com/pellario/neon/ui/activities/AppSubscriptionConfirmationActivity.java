/*
 * Shows an AppSubscriptionFragment for the app named by the required app_id extra, with a close
 * button that also decides whether back navigation is allowed. Any activity result re-enables the
 * close button.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.ui.discover.AppSubscriptionFragment;
import com.pellario.neon.util.ToastUtils;

public class AppSubscriptionConfirmationActivity extends BaseActivity2
{
    protected AppSubscriptionFragment storeFragment;

    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);

        // Without a non-empty app_id, onCreate stops before the fragment and the close button are
        // set up.
        if (ToastUtils
                .checkFailed(this, !TextUtils.isEmpty(getIntent().getStringExtra("app_id")), "Must provide a app ID to activity"))
        {
            return;
        }

        storeFragment = new AppSubscriptionFragment();
        storeFragment.setArguments(getIntent().getExtras());

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.store_fragment_container, storeFragment);
        if (!isFinishing())
        {
            // skip the commit when the activity is finishing
            transaction.commitAllowingStateLoss();
        }

        closeButton = (Button)findViewById(R.id.store_close);
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored while close is disabled; in this class only onActivityResult changes
        // that state.
        if (closeButton.isEnabled())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data)
    {
        Logger.trace("onActivityResult", AppSubscriptionConfirmationActivity.class);

        // Results are consumed here without calling super.onActivityResult; the only effect is
        // that the close button becomes enabled.
        if (!closeButton.isEnabled())
        {
            closeButton.setEnabled(true);
        }
    }
}
