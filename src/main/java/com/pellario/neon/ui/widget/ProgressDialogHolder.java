package com.pellario.neon.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A tech tip whose content is one layout, shown over a screen until it is tapped.
 */
public class ProgressDialogHolder extends TechTipPopup {

    public ProgressDialogHolder(Context context, int layoutId) {
        attachContent(LayoutInflater.from(context).inflate(layoutId, null));
    }
}
