/*
 * Builds a list of legal entries: each label from a string-array resource goes into a SettingView
 * row, the row's tag holds the address at the same index of LEGAL_URLS, and one click listener is
 * attached to every row.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.views.SettingView;

public final class LegalActivity extends BaseActivity
{
    /**
     * A single instance, built in the constructor with this activity, is shared by all rows; each
     * row's tag carries its own address.
     */
    private final View.OnClickListener itemClickListener;

    public LegalActivity()
    {
        itemClickListener = new LegalLinkClickListener(this);
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_legal);
        Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.legal_activity_title));
        String labels[] = getResources().getStringArray(R.array.legal_option_list_label);
        String urls[] = LEGAL_URLS;
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.legal_container);
        // If either array is empty, no rows are added and the container keeps only what the layout
        // declares.
        if(labels != null && urls != null && labels.length > 0 && urls.length > 0)
        {
            // Stops at the shorter array, so surplus labels or addresses are dropped; for example,
            // 4 labels and 3 addresses give 3 rows.
            for(int i = 0; i < labels.length && i < urls.length; i++)
            {
                SettingView settingview = new SettingView(this);
                settingview.setLabel(labels[i]);
                settingview.setTag(urls[i]);
                settingview.setOnClickListener(itemClickListener);
                // Inserting at index i keeps the rows in label order, ahead of any children the
                // container already has.
                linearlayout.addView(settingview, i);
            }

        }
    }

    private static final String LEGAL_URLS[] = {
        "http://www.vendor.example/thirdparty", "http://global.vendor.example/en/legal/privacy-policy/privacy-center.html", "http://www.vendor.example/legal/tos"
    };

}
