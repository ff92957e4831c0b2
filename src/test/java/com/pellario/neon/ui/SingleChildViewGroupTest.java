package com.pellario.neon.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The group reads its first child through Guava's Optional: without one it takes the spec sizes,
 * with one it adopts the child's size and lays the child over its whole area.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleChildViewGroupTest {

    @Test
    public void sizesAndLaysOutOnlyItsFirstChild() {
        SingleChildViewGroup group = new SingleChildViewGroup(RuntimeEnvironment.getApplication());
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        int height = MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST);

        group.measure(width, height);
        assertEquals(300, group.getMeasuredWidth());
        assertEquals(200, group.getMeasuredHeight());

        View child = new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(120, 80);
            }
        };
        group.addView(child);
        group.measure(width, height);
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
        assertEquals(120, group.getMeasuredWidth());
        assertEquals(80, group.getMeasuredHeight());
        assertEquals(120, child.getWidth());
        assertEquals(80, child.getHeight());
    }
}
