/*
 * Binds one row of the sticker settings list and turns the row's checkbox into a request that
 * shows or hides that sticker pack. createView has to run first, because it finds the views that
 * bind fills and attaches the drag-handle listener. bind loads the icon, dims it for hidden packs,
 * sets the checkbox from the hidden flag and records the row position. When the user toggles the
 * box, onCheckedChanged looks up the pack at that recorded position and submits a batch request
 * with the pack's id and its new hidden value.
 */
package com.pellario.neon.ui.activities;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StickerPack;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.image.Clickables;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerPackViewHolder implements CompoundButton.OnCheckedChangeListener, ItemBinder {

    /**
     * The list adapter containing this view holder.
     */
    final StickerPackAdapter adapter;

    /**
     * The item row's view.
     */
    View itemView;

    /**
     * The sticker pack's icon.
     */
    private ImageView icon;

    /**
     * The sticker pack's description.
     */
    private TextView description;

    /**
     * The visible checkbox.
     */
    private CheckBox visibleCheckBox;

    /**
     * The drag handle image.
     */
    private ImageView dragHandle;

    /**
     * The position for this holder's item.
     */
    private int position;

    /**
     * Constructor
     * @param adapter The parent adapter.
     */
    private StickerPackViewHolder(StickerPackAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is not read; this constructor only forwards to the private one.
     */
    StickerPackViewHolder(StickerPackAdapter adapter, byte unused) {
        this(adapter);
    }

    @Override
    public final void bind(Object object, int position) throws TaskException {
        StickerPack item = (StickerPack) object;
        // onCheckedChanged looks the pack up by this stored position, so it has to be refreshed on
        // every bind.
        this.position = position;
        Uri imageUri = Uri.parse(item.iconUrl);
        this.adapter.activity.imageLoader.load(imageUri.toString(), this.icon);
        // Hidden packs show their icon at 30% opacity, visible ones at full opacity.
        this.icon.setAlpha(item.hidden ? 0.3f : 1.0f);
        this.description.setText(item.description);
        // The listener is removed while the box is set from data, so that change never reaches
        // onCheckedChanged or sends a request; it is attached again right after.
        this.visibleCheckBox.setOnCheckedChangeListener(null);
        // A checked box means the pack is visible, which is the inverse of the hidden flag.
        this.visibleCheckBox.setChecked(!item.hidden);
        this.visibleCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(
                R.layout.list_item_sticker_settings, viewGroup, false);
        this.icon = (ImageView) view.findViewById(R.id.stickerpack_icon);
        this.description = (TextView) view.findViewById(R.id.stickerpack_description);
        this.visibleCheckBox = (CheckBox) view.findViewById(R.id.stickerpack_visible_button);
        this.dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
        this.dragHandle.setOnTouchListener(new DragHandleTouchListener(this));
        // DragHandleTouchListener and setPressed both read itemView, so they only work after
        // createView has run.
        this.itemView = view;
        return view;
    }

    @Override
    public final void recycle() {
        Clickables.clear(this.icon);
    }

    /**
     * Handle the item row transitions during press and release.
     * @param pressed Display as pressed.
     */
    public final void setPressed(boolean pressed) {
        this.itemView.setPressed(pressed);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        StickerPack stickerPack = this.adapter.getStickerPack(this.position);
        // A request goes out only when the box disagrees with the pack's state: a hidden pack
        // being checked sends hidden false, and an unchanged state sends nothing.
        if (stickerPack.hidden == checked) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The payload is {"id": pack id, "hidden": !checked}, wrapped as a one-element
                // list in a "stickerPack" batch request.
                jsonObject.put("id", stickerPack.id).put("hidden", !checked);
                ((EntityStore)
                        BbmApplication.getAdsModel())
                        .submit(
                        CallStateHolder.postBatchRequest(
                                Collections.singletonList(jsonObject),
                                "stickerPack"));
            } catch (JSONException exception) {
                // A JSON failure is only logged; no request is sent and the checkbox keeps the
                // state the user gave it.
                Logger.error(
                        "Sticker Settings unable to change hidden state",
                new Object[0]);
            }
        }
    }
}
