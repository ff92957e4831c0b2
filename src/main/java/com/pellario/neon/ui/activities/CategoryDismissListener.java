/*
 * Dialog dismiss listener tied to one SelectCategoryActivity. When its dialog closes, it asks
 * ToastUtils to show the soft keyboard on that activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.util.ToastUtils;

final class CategoryDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    /**
     * Set once in the constructor; it is the only activity this listener touches.
     */
    final SelectCategoryActivity activity;

    CategoryDismissListener(SelectCategoryActivity selectcategoryactivity)
    {
        activity = selectcategoryactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // Dismissing the dialog shows the soft keyboard again.
        ToastUtils.setKeyboardVisible(activity, true);
    }
}
