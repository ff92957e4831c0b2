package com.pellario.neon.ui.views;

import android.content.Context;

/**
 * The invisible view atop the contacts screen that opens a category header's context menu.
 */
public class ContactsTipView extends ContextMenuView {

    public ContactsTipView(Context context) {
        super(context);
    }
}
