package com.pellario.neon.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellario.neon.R;

/**
 * The emoticon and sticker picker of the input panel: the emoticon page, and a stickers button
 * that leads to the sticker shop (shown per PickerMode; greyed out while stickers can't be sent).
 */
final class EmoticonStickerPager extends LinearLayout {

    final EmoticonPane emoticonPane;
    private final Button stickersButton;
    private StickerListener stickerListener;
    private View.OnClickListener cartClickListener;

    EmoticonStickerPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
        emoticonPane = new EmoticonPane(context);
        addView(emoticonPane, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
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
        stickersButton.setVisibility(mode == PickerMode.EMOTICONS ? GONE : VISIBLE);
        stickersButton.setEnabled(mode == PickerMode.EMOTICONS_AND_STICKERS);
    }

    /** Whether the stickers part is followed (only while the panel offers stickers). */
    void setMonitorState(boolean monitor) {
        if (!monitor) {
            stickersButton.setVisibility(GONE);
        }
    }
}
