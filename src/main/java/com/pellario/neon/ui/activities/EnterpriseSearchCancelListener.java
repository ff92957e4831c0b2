package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class EnterpriseSearchCancelListener
    implements android.view.View.OnClickListener
{

    final EnterpriseContactSearchActivity activity;

    EnterpriseSearchCancelListener(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mButtonToolbar NegativeButton Clicked", EnterpriseContactSearchActivity.class);
        ToastUtils.hideKeyboard(activity, true);
        // RESULT_CANCELED tells the caller there is no selection. The keyboard is hidden before
        // the activity closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
