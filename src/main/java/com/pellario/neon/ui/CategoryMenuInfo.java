package com.pellario.neon.ui;

import android.view.ContextMenu;

/**
 * What a section header's context menu is about: the id of the contact category it heads.
 */
public class CategoryMenuInfo implements ContextMenu.ContextMenuInfo {
    public final long categoryId;

    public CategoryMenuInfo(long categoryId) {
        this.categoryId = categoryId;
    }
}
