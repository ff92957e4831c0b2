package com.pellario.neon.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The emoticon page of the pager: the emoticon grid, and the search running on it.
 */
final class EmoticonPane extends FrameLayout {

    final EmoticonPicker picker;
    /** The running search; one per pane. */
    EmoticonSearchTask searchTask;

    EmoticonPane(Context context) {
        super(context);
        picker = new EmoticonPicker(context);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
