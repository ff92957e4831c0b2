/*
 * Shows one fixed block of text, the custom-PIN terms string, parsed from HTML, under a toolbar
 * titled with the learn-more string.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;

public final class GenericTextActivity extends BaseActivity2 {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_guidlines);
        TextView policy = (TextView) findViewById(R.id.app_clickable_link);
        // Html.fromHtml turns the markup in the string resource into styled text, so the tags
        // render instead of showing literally.
        policy.setText(Html.fromHtml(getString(R.string.custom_pin_terms_conditions)));

        Toolbar toolBar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolBar, getResources().getString(R.string.subscription_generic_learn_more));

    }
}
