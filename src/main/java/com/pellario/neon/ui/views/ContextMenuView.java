package com.pellario.neon.ui.views;

import android.content.Context;
import android.view.ContextMenu;
import android.widget.FrameLayout;

/**
 * A view that opens a context menu on behalf of another (such as a list's section header, which
 * the list does not let open one): it carries the menu info handed to it.
 */
public class ContextMenuView extends FrameLayout {
    private ContextMenu.ContextMenuInfo contextMenuInfo;

    public ContextMenuView(Context context) {
        super(context);
    }

    public void setContextMenuInfo(ContextMenu.ContextMenuInfo info) {
        contextMenuInfo = info;
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }
}
