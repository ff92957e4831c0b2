/*
 * Shows the user's sticker packs in a vertical RecyclerView. StickerPackAdapter binds the rows,
 * and an ItemTouchHelper drives drag reordering through StickerSettingsReorderCallback.
 * StickerPackLoadTask runs only between onResume and onPause, so the list is refreshed while the
 * screen is in the foreground and stops updating once it leaves.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker settings: the user's sticker packs, which can be hidden (StickerPackViewHolder) and
 * reordered by dragging their handle (StickerSettingsReorderCallback).
 */
public class StickerSettingsActivity extends BaseActivity {
    /** The packs in display order; StickerPackLoadTask replaces the list when the model changes. */
    List stickerPacks = new ArrayList();
    StickerPackAdapter stickerList;
    ImageDisplayRequest imageLoader;
    ItemTouchHelper itemTouchHelper;
    private final BackgroundTask2 loadTask = new StickerPackLoadTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        imageLoader = new ImageDisplayRequest(this, -1);
        stickerList = new StickerPackAdapter(this, this, recyclerView);
        recyclerView.setAdapter(stickerList);
        // The helper is kept in a field as well as attached, so code that holds this activity can
        // reach it after onCreate.
        itemTouchHelper = new ItemTouchHelper(new StickerSettingsReorderCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        setContentView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTask.start();
    }

    @Override
    protected void onPause() {
        // The task is stopped before super.onPause(), so loading ends before the base class
        // handles the pause.
        loadTask.stop();
        super.onPause();
    }
}
