package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.ui.discover.ServicesFragment;

/**
 * The store home: the store's services list (a ServicesFragment that owns its repository here).
 * A link into the store names what to open on top of it: "pack_id" a sticker pack, "app_id" an
 * app, "collection_id" a collection. "storeInvokeSource" tells where the store was opened from.
 */
public class StoreHomeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ServicesFragment fragment = new ServicesFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            openLinkedItem(getIntent());
        }
    }

    private void openLinkedItem(Intent intent) {
        Intent next = null;
        if (!TextUtils.isEmpty(intent.getStringExtra("pack_id"))) {
            next = new Intent(this, StickerDetailsActivity.class);
            next.putExtra("pack_id", intent.getStringExtra("pack_id"));
            next.putExtra("view_source", intent.getSerializableExtra("view_source"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("app_id"))) {
            next = new Intent(this, AppDetailsActivity.class);
            next.putExtra("app_id", intent.getStringExtra("app_id"));
            next.putExtra("view_source", intent.getSerializableExtra("view_source"));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("collection_id"))) {
            next = new Intent(this, StoreContentActivity.class);
            next.putExtra("collectionId", intent.getStringExtra("collection_id"));
        }
        if (next != null) {
            startActivity(next);
        }
    }
}
