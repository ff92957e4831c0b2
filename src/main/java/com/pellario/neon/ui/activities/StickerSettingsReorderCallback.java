/*
 * Lets sticker packs in the settings list be reordered by dragging up or down; swiping is
 * disabled. Each onMove swaps two entries in the activity's stickerPacks list and notifies
 * stickerList. When the drag ends, clearView sends one batch request carrying every pack's new
 * displayOrder. Long-press dragging is turned off, so this callback never starts a drag by itself.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.StickerPack;
import com.pellario.neon.ui.adapters.DraggableViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerSettingsReorderCallback extends ItemTouchHelper.SimpleCallback {
  final StickerSettingsActivity activity;

  StickerSettingsReorderCallback(final StickerSettingsActivity activity) {
    super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    this.activity = activity;
  }

  @Override
  public final boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewholder,
      final RecyclerView.ViewHolder target) {
    int from = viewholder.getAdapterPosition();
    int to = target.getAdapterPosition();
    Logger.debug("Sticker move " + from + " to " + to);
    // The backing list is swapped before notifyItemMoved, so the adapter already sees the new
    // order when it rebinds rows.
    Collections.swap(this.activity.stickerPacks, from, to);
    this.activity.stickerList.notifyItemMoved(from, to);
    return true;
  }

  @Override
  public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
  }

  @Override
  public final boolean isLongPressDragEnabled() {
    return false;
  }

  @Override
  public final void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int direction) {
    // The second argument is the ItemTouchHelper action state. Any nonzero value means a drag or
    // swipe has begun, and only DraggableViewHolder rows switch to their dragging look.
    if (direction != 0) {
      if ((viewHolder instanceof DraggableViewHolder)) {
        ((DraggableViewHolder)viewHolder).setDragging(true);
      }
    }
    super.onSelectedChanged(viewHolder, direction);
  }

  @Override
  public final void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    // clearView runs when the interaction ends, so the dragging look is turned off here.
    if ((viewHolder instanceof DraggableViewHolder)) {
      ((DraggableViewHolder)viewHolder).setDragging(false);
    }
    try {
      final int total = this.activity.stickerPacks.size();
      final List<JSONObject> popped = new ArrayList<>(total);
      final Iterator it = this.activity.stickerPacks.iterator();

      int i = 0;
      while (it.hasNext()) {
        StickerPack p = (StickerPack)it.next();
        JSONObject pack = new JSONObject();
        // displayOrder counts down from the list size, so the first pack gets the highest value.
        // For example, three packs get "3", "2" and "1", each sent as a string.
        pack.put("id", p.id).put("displayOrder", String.valueOf(total - i++));
        popped.add(pack);
      }

      // A single request covers every pack, including packs that did not move.
      BbmApplication.getAdsModel().submit(CallStateHolder.postBatchRequest(popped, "stickerPack"));
    }
    catch (JSONException e) {
      // If building the JSON fails, the error is logged and nothing is submitted. The superclass
      // clearView still runs afterwards.
      Logger.error("Sticker Settings unable to change hidden state", new Object[0]);
    }
    super.clearView(recyclerView, viewHolder);
  }
}
