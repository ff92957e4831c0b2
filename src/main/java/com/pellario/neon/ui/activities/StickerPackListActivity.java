/*
 * Builds the sticker store screen in code: a ViewPager with a tab strip pinned to its top, filled
 * by StickerStorePagerAdapter. The pager gets a generated id, which is written to the saved state
 * and read back when the activity is recreated, so the pager keeps the same id across recreation.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.store.PaymentController;

/**
 * The sticker store: the new and the free sticker packs, one page each (StickerStorePagerAdapter).
 */
public class StickerPackListActivity extends BaseActivity {
    /** Set by StickerPackListActivityMembersInjector. */
    PaymentController paymentController;

    private static final String STATE_PAGER_ID = "pagerId";
    private int pagerId = View.NO_ID;

    public static Intent createIntent(Context context) {
        return new Intent(context, StickerPackListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter names its pages after the pager's id.
        if (savedInstanceState != null) {
            pagerId = savedInstanceState.getInt(STATE_PAGER_ID, View.NO_ID);
        }
        // A fresh start, or a saved state without the key, leaves NO_ID here. Only then is a new
        // id generated, so a restored activity keeps its old one.
        if (pagerId == View.NO_ID) {
            pagerId = View.generateViewId();
        }
        pager.setId(pagerId);
        ViewPager.LayoutParams stripParams = new ViewPager.LayoutParams();
        stripParams.gravity = Gravity.TOP;
        pager.addView(new PagerTabStrip(this), stripParams);
        // The updateAfterPurchase extra defaults to false when the intent does not carry it.
        pager.setAdapter(new StickerStorePagerAdapter(getResources(), getSupportFragmentManager(),
                getIntent().getBooleanExtra("updateAfterPurchase", false)));
        setContentView(pager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGER_ID, pagerId);
    }
}
