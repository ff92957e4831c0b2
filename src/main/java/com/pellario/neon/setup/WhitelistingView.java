/*
 * Holds a notice that starts INVISIBLE and, on each attach, posts a WhitelistingUpdater to run on
 * the next pass of the main loop. Detaching removes the updater if it has not run yet.
 */
package com.pellario.neon.setup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * Tells, while attached, that the server turned the account away as not on the test list.
 */
public final class WhitelistingView extends FrameLayout {
    TextView notWhitelistedView;
    Runnable pendingUpdate;

    public WhitelistingView(Context context) {
        this(context, null);
    }

    public WhitelistingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notWhitelistedView = new TextView(context);
        notWhitelistedView.setText(R.string.setup_not_whitelisted);
        // INVISIBLE rather than GONE keeps the notice's space, so showing it does not move the
        // views around it.
        notWhitelistedView.setVisibility(View.INVISIBLE);
        addView(notWhitelistedView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new updater is made on each attach, so a reattached view checks again.
        pendingUpdate = new WhitelistingUpdater(this, (byte) 0);
        post(pendingUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(pendingUpdate);
        pendingUpdate = null;
        super.onDetachedFromWindow();
    }
}
