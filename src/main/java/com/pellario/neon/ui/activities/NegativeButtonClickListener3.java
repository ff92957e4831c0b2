package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class NegativeButtonClickListener3
    implements android.view.View.OnClickListener
{

    final EnterpriseContactSearchActivity activity;

    NegativeButtonClickListener3(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mButtonToolbar NegativeButton Clicked", EnterpriseContactSearchActivity.class);
        ToastUtils.hideKeyboard(activity, true);
        // 0 is RESULT_CANCELED, so the caller receives no selection. The keyboard is hidden before
        // the activity closes.
        activity.setResult(0);
        activity.finish();
    }
}
