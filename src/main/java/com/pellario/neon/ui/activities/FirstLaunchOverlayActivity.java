/*
 * Shows a first-launch tutorial as pages in a ViewFlipper that slide in from the right and out to
 * the left. Each finger release moves forward one page, and a release while the second page, child
 * index 1, is showing closes the overlay.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.pellario.neon.R;

public class FirstLaunchOverlayActivity extends Activity {

    private ViewFlipper viewFlipper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_launch_overlay);

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation(FirstLaunchOverlayActivity.this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(FirstLaunchOverlayActivity.this, R.anim.out_to_left);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // On release, close after the second page, otherwise advance to the next page.
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (viewFlipper.getDisplayedChild() == 1) {
                    this.finish();
                } else {
                    viewFlipper.showNext();
                }

                break;
        }
        // Every event, whatever its action, is also passed to the default Activity handling, and
        // that result is returned.
        return super.onTouchEvent(event);
    }

}
