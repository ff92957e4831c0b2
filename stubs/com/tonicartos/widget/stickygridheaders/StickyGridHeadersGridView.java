// Stand-in for the StickyGridHeaders library's grid (com.tonicartos.widget.stickygridheaders), which
// no registry serves. The app hands it plain list adapters, which carry no section headers, so it is
// a plain GridView that keeps the header settings and the header long-click listener.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class StickyGridHeadersGridView extends GridView {
    public interface OnHeaderLongClickListener {
        boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
    }

    private boolean areHeadersSticky = true;
    private boolean headerTranslucent;
    private OnHeaderLongClickListener onHeaderLongClickListener;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean useStickyHeaders) {
        areHeadersSticky = useStickyHeaders;
    }

    public void setStickyHeaderIsTranscluent(boolean isTranscluent) {
        headerTranslucent = isTranscluent;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
        onHeaderLongClickListener = listener;
    }
}
