package com.pellario.neon.ui.activities;

import android.os.Bundle;

import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.discover.StoreFragment2;
import com.pellario.neon.ui.discover.StoreItemType;

/**
 * Lists the items of one store collection in a StoreFragment2. Extras: "collectionId", the
 * optional "collectionName" and "updateAfterPurchase", and "type" (a StoreItemType, apps when
 * missing).
 */
public class StoreContentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            StoreItemType type = (StoreItemType) getIntent().getSerializableExtra("type");
            StoreFragment2 fragment = StoreFragment2.newInstance(type != null ? type : StoreItemType.APP,
                    getIntent().getBooleanExtra("updateAfterPurchase", false), getIntent().getStringExtra("collectionId"),
                    getIntent().getStringExtra("collectionName"));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
