/*
 * Backs the filter spinner with a list of strings in the nav_spinner_item layout, but blanks the
 * text of the closed spinner view. Dropdown rows still come from ArrayAdapter's getDropDownView
 * and keep their text.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

import java.util.List;

final class ProtectedPolicySpinnerAdapter
extends ArrayAdapter<String> {
    final ProtectedPolicyActivity activity;

    ProtectedPolicySpinnerAdapter(ProtectedPolicyActivity protectedPolicyActivity, Context context, List<String> list) {
        super(context, R.layout.nav_spinner_item, list);
        this.activity = protectedPolicyActivity;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        view = super.getView(n, view, viewGroup);
        // The closed spinner shows no text of its own
        ((TextView)view.findViewById(android.R.id.text1)).setText("");
        return view;
    }
}
