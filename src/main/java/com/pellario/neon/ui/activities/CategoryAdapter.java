/*
 * Feeds a fixed array of settings categories into a RecyclerView. Each row inflates
 * item_setting_category and shows the category's string form and icon. Its holder reports clicks
 * back through this adapter's activity and list.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;

import java.util.Arrays;
import java.util.List;

final class CategoryAdapter extends RecyclerView.Adapter {
    final SettingsCategoriesActivity activity;
    List<SettingsCategory> categories;

   @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_category, parent, false);
        // The holder keeps this adapter so its click handler can reach the activity and the
        // category list.
        return new SettingsCategoryViewHolder(this, view);
    }

   @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SettingsCategoryViewHolder categoryHolder = (SettingsCategoryViewHolder) holder;
        final SettingsCategory category = this.categories.get(position);
        // Row text comes from the category's toString.
        categoryHolder.name.setText(category.toString());
        categoryHolder.icon.setImageResource(category.iconRes);
    }

    public CategoryAdapter(final SettingsCategoriesActivity activity, final SettingsCategory[] categories) {
        this.activity = activity;
        // Arrays.asList gives a fixed-size list backed by the array, so the item count always
        // equals the array length.
        this.categories = Arrays.asList(categories);
    }

   @Override
    public final int getItemCount() {
        return this.categories.size();
    }
}
