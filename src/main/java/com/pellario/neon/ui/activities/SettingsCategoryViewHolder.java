/*
 * Row holder for the settings category list. It caches the icon and name views that
 * CategoryAdapter fills. On a click it opens the category at its adapter position through
 * SettingsCategoriesActivity.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;

public final class SettingsCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CategoryAdapter adapter;
    protected ImageView icon;
    protected TextView name;

    public SettingsCategoryViewHolder(final CategoryAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        // The whole row is the click target, not only the icon or text.
        view.setOnClickListener(this);
        // Views are looked up once here, so binding only sets their content.
        this.icon = (ImageView) view.findViewById(R.id.setting_category_image);
        this.name = (TextView) view.findViewById(R.id.setting_category_name);
    }

    public final void onClick(final View v) {
        // The category is looked up by the index getAdapterPosition() returns, so that index must fall within the
        // adapter's list.
        SettingsCategoriesActivity.openCategory(adapter.activity, adapter.categories.get(getAdapterPosition()));
    }
}
