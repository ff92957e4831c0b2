package com.pellario.neon.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Checks that BaseListAdapter uses an anonymous subclass's item binders so that each row shows the
 * item at its own position. Items and count come from a fixed list. The binder creates a TextView,
 * writes the position and the item into it, and clears it on recycle. A parent FrameLayout is
 * measured and laid out at 400 by 800 so the RecyclerView builds its rows. The plain Application
 * class is set as the app, so none of the app's own startup runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {
    /** Each row's binder shows the item of the row's position, in the order the list gives. */
    @Test
    public void rowsShowTheItemsInListOrder() {
        Application context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The items are out of alphabetical order, so any reordering by the adapter would fail the
        // check.
        final List<String> items = Arrays.asList("b", "a", "c");
        recyclerView.setAdapter(new BaseListAdapter<String>(context, recyclerView) {
            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public ItemBinder<String> createViewHolder(int viewType) {
                return new ItemBinder<String>() {
                    // Each binder keeps the view it created, so bind writes into that one row's
                    // TextView.
                    private TextView text;

                    @Override
                    public View createView(LayoutInflater inflater, ViewGroup parent) {
                        text = new TextView(parent.getContext());
                        return text;
                    }

                    @Override
                    public void bind(String item, int position) {
                        // With the list b, a, c, the row at position 1 shows "1:a".
                        text.setText(position + ":" + item);
                    }

                    @Override
                    public void recycle() {
                        text.setText(null);
                    }
                };
            }
        });
        FrameLayout host = new FrameLayout(context);
        // A parent laid out with exact sizes is what makes the RecyclerView create and bind its
        // children without a window.
        host.addView(recyclerView, 400, 800);
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 800);

        // Three single-line rows fit in 800 pixels, so all of them are laid out.
        assertEquals(3, recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + ":" + items.get(i), ((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
    }
}
