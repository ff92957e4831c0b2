/*
 * Stacks three parts vertically: the emoticon pane, which takes all height left over, a
 * horizontally scrolling row of sticker thumbnails, and a stickers button. setPickerMode decides
 * which parts show and whether the button works. setMonitorState starts or stops the background
 * task that rebuilds the sticker row, and detaching from the window stops it too. Taps on a
 * thumbnail reach the StickerListener with the sticker and its row position; taps on the button
 * reach the cart listener.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.view.View;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.model.StickerPack;
import com.pellario.neon.model.StickerPackQuery;
import com.pellario.neon.model.StickerQuery;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * The emoticon and sticker picker of the input panel: the emoticon page, a row of the stickers of
 * the user's shown sticker packs (a tap picks one), and a stickers button that leads to the sticker
 * shop (shown per PickerMode; greyed out while stickers can't be sent).
 */
final class EmoticonStickerPager extends LinearLayout {

    final EmoticonPane emoticonPane;
    private final Button stickersButton;
    /**
     * Remembered from setPickerMode so that setMonitorState(true) can restore it after hiding the
     * button.
     */
    private int stickersButtonVisibility = VISIBLE;
    private StickerListener stickerListener;
    private View.OnClickListener cartClickListener;
    private final LinearLayout stickerRow;
    /** Fills the sticker row from the core's sticker packs and stickers, while monitored. */
    private final BackgroundTask2 stickerTask = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            TaskResult<StickerPack> packs = BbmApplication.getAdsModel().queryStickerPacks(new StickerPackQuery());
            TaskResult<Sticker> stickers = BbmApplication.getAdsModel().queryStickers(new StickerQuery());
            // The row is cleared before the pending check, so while either query is still pending
            // the row stays empty instead of showing old thumbnails.
            stickerRow.removeAllViews();
            if (packs.isPending() || stickers.isPending()) {
                return;
            }
            // Thumbnails are 64 dp square; at a density of 2.0 that is 128 pixels.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            // Row order follows pack order, then sticker order within the pack. Stickers of hidden
            // packs, and stickers whose packId matches no pack, are left out.
            for (StickerPack pack : packs.get()) {
                for (final Sticker sticker : stickers.get()) {
                    if (pack.hidden || !pack.id.equals(sticker.packId)) {
                        continue;
                    }
                    // The index this thumbnail will get in the row, captured for the click
                    // callback; for example, the third thumbnail added gets 2.
                    final int position = stickerRow.getChildCount();
                    ImageView view = new ImageView(getContext());
                    // The placeholder shows until the image loader replaces it; a sticker with no
                    // URL keeps it.
                    view.setImageResource(R.drawable.sticker_placeholder_thumbnail);
                    view.setContentDescription(pack.description);
                    if (!TextUtils.isEmpty(sticker.imageUrl)) {
                        ImageLoader.getInstance().displayImage(sticker.imageUrl, view, BbmApplication.imageOptions);
                    }
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (stickerListener != null) {
                                stickerListener.onStickerSelected(sticker, position);
                            }
                        }
                    });
                    stickerRow.addView(view, new LayoutParams(size, size));
                }
            }
        }
    };

    EmoticonStickerPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
        emoticonPane = new EmoticonPane(context);
        // Height 0 with weight 1 gives the emoticon pane whatever height the sticker row and
        // button leave.
        addView(emoticonPane, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        stickerRow = new LinearLayout(context);
        HorizontalScrollView stickerScroll = new HorizontalScrollView(context);
        stickerScroll.addView(stickerRow);
        addView(stickerScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stickersButton = new Button(context);
        stickersButton.setText(R.string.emoticon_pager_stickers);
        stickersButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartClickListener != null) {
                    cartClickListener.onClick(view);
                }
            }
        });
        addView(stickersButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    EmoticonPicker getEmoticonPicker() {
        return emoticonPane.picker;
    }

    void setStickerPickerListener(StickerListener listener) {
        stickerListener = listener;
    }

    void setOnCartClickedListener(View.OnClickListener listener) {
        cartClickListener = listener;
    }

    /** One of the PickerMode values. */
    void setPickerMode(int mode) {
        // EMOTICONS hides the button, and any other mode shows it. Only EMOTICONS_AND_STICKERS
        // enables it and shows the sticker row's scroll container, so other modes show a greyed
        // button with no row.
        stickersButtonVisibility = mode == PickerMode.EMOTICONS ? GONE : VISIBLE;
        stickersButton.setVisibility(stickersButtonVisibility);
        stickersButton.setEnabled(mode == PickerMode.EMOTICONS_AND_STICKERS);
        ((View) stickerRow.getParent()).setVisibility(mode == PickerMode.EMOTICONS_AND_STICKERS ? VISIBLE : GONE);
    }

    /** Whether the stickers part is followed (only while the panel offers stickers). */
    void setMonitorState(boolean monitor) {
        // Stopping hides the button whatever the mode; the row container's visibility is left as
        // setPickerMode set it.
        if (!monitor) {
            stickersButton.setVisibility(GONE);
            stickerTask.stop();
        } else {
            stickersButton.setVisibility(stickersButtonVisibility);
            stickerTask.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stickerTask.stop();
    }
}
