/*
 * Hosts a StoreFragment built from the intent extras, a close button and a PaymentController for
 * buying an app. onCreate requires a non-empty app_id extra, then attaches the fragment and
 * creates the controller, which onDestroy releases. Back navigation is ignored while the close
 * button is disabled. Every activity result re-enables the close button, after
 * PaymentController.handleResult has first been given the chance to consume the result.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.store.PaymentController;
import com.pellario.neon.ui.discover.StoreFragment;
import com.pellario.neon.util.ToastUtils;

/**
 * An activity to purchase app.
 */
public class AppDetailsActivity extends BaseActivity2
{
    protected StoreFragment storeFragment;

    private Button closeButton;

    private PaymentController paymentController;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);

        // When checkFailed reports that app_id is missing or empty, onCreate returns before the
        // fragment, the close button and the payment controller are set up.
        if (ToastUtils
                .checkFailed(this, !TextUtils.isEmpty(getIntent().getStringExtra("app_id")), "Must provide a app ID to activity"))
        {
            return;
        }

        storeFragment = new StoreFragment();
        // The whole extras bundle, app_id included, becomes the fragment's arguments.
        storeFragment.setArguments(getIntent().getExtras());

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.store_fragment_container, storeFragment);
        if (!isFinishing())
        {
            // skip the commit when the activity is finishing
            transaction.commitAllowingStateLoss();
        }

        closeButton = (Button)findViewById(R.id.store_close);
        closeButton.setOnClickListener(new AppDetailsCloseClickListener(this));

        paymentController = PaymentController.create((Context) this);
    }

    /**
     * Changes the button only when its state differs; onBackPressed reads the same enabled state
     * to decide whether back is allowed.
     */
    public final void setCloseEnabled(boolean enabled)
    {
        if (closeButton.isEnabled() != enabled)
        {
            closeButton.setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed()
    {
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
        if (paymentController != null)
        {
            // Release is called on the class rather than the instance; the field is then nulled,
            // so a second onDestroy skips this block.
            PaymentController.release();
            paymentController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data)
    {
        Logger.trace("onActivityResult", AppDetailsActivity.class);

        if (PaymentController.handleResult(reqCode, resCode, data))
        {
            Logger.debug("onActivityResult handled by PaymentController.");
        }
        else
        {
            super.onActivityResult(reqCode, resCode, data);
        }

        // Runs whether or not the payment controller handled the result.
        setCloseEnabled(true);
    }
}
