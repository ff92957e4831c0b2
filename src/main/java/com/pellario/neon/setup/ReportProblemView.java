/*
 * Holds a button that starts GONE and, on each attach, posts ReportProblemRunnable 30 seconds
 * later. Detaching removes the pending runnable, so a view detached before then never runs it.
 */
package com.pellario.neon.setup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pellario.neon.R;

/**
 * A report-a-problem button for the setup screens; it shows up only after setup has taken a while.
 */
public final class ReportProblemView extends FrameLayout {
    Button reportButton;
    private Runnable pendingShow;

    public ReportProblemView(Context context) {
        this(context, null);
    }

    public ReportProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reportButton = new Button(context);
        reportButton.setText(R.string.setup_report_a_problem);
        reportButton.setVisibility(View.GONE);
        reportButton.setOnClickListener(new ReportProblemClickListener(this));
        addView(reportButton);
    }

    /**
     * Clears the field only; unlike onDetachedFromWindow, it does not remove the callback.
     */
    static void clearPendingShow(ReportProblemView view) {
        view.pendingShow = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pendingShow = new ReportProblemRunnable(this);
        // Each attach restarts the count, so the button needs 30000 ms, or 30 s, of one unbroken
        // attachment.
        postDelayed(pendingShow, 30000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(pendingShow);
        pendingShow = null;
        super.onDetachedFromWindow();
    }
}
