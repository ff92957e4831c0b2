package com.pellario.neon.ui.views;

import android.view.View;

import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.reactive.DataSource;

/**
 * One app of the conversation's app list: its icon, its name, and what a tap on it does.
 */
public final class AppItem {
    public final DataSource<AdCreativeData> icon;
    public final String name;
    public final View.OnClickListener clickListener;

    public AppItem(DataSource<AdCreativeData> icon, String name, View.OnClickListener clickListener) {
        this.icon = icon;
        this.name = name;
        this.clickListener = clickListener;
    }
}
