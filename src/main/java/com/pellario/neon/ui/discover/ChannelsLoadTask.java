/*
 * Fills the featured-channels grid from the database query. It places up to 15 cells in a
 * GridLayout and binds each cell to its channel. In portrait mode the cells follow a six-cell
 * pattern of large and small tiles; in landscape they form a plain three-column grid. A cell view
 * is inflated only when the grid has no child at that index yet, and an existing cell is bound
 * again in place. When any cell was bound, the shared ChannelsView animator is started.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelItem;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.views.ChannelsView;
import com.pellario.neon.util.TriState;

import java.util.List;

final class ChannelsLoadTask extends BackgroundTask2 {
    final DiscoverChannelsFragment owner;

    ChannelsLoadTask(DiscoverChannelsFragment owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void execute() throws TaskException {
        // The query result is stored on the fragment because ChannelClickListener reads the same
        // list to resolve taps. While the result is pending, nothing is placed.
        owner.channelsSource = owner.database.queryFeaturedChannels();
        if (!owner.channelsSource.isPending()) {
            List<ChannelItem>
                    items = owner.channelsSource.get();
            // Only the first 15 items are shown. With 20 items, indices 15 to 19 are skipped; with
            // 4 items, only 4 cells are placed.
            int size = Math.min(15, items.size());
            boolean refreshNeeded = false;
            for (int x = 0; x < size; ++x) {
                ChannelItem item = items.get(x);
                View view = owner.channelsGrid.getChildAt(x);
                Channel chan = owner.appContext.bbmdsModel.getChannel(item.uri);
                // A new cell is built only for a channel whose exists flag is YES and only where
                // the grid has no child at index x. A channel whose existence is NO or not yet
                // known gets no cell.
                if ((chan.exists == TriState.YES) && (view == null)) {
                    GridLayout grid = owner.channelsGrid;

                    View channelContainer =
                            LayoutInflater.from(owner.context).inflate(
                                    R.layout.list_item_featured_channel_grid,
                                    grid, false);

                    DisplayMetrics metrics =
                            owner.getResources().getDisplayMetrics();
                    // Cell sizes come from the screen width less the grid's horizontal padding.
                    // With a 1080-pixel width and no padding, gridWidth is 1080, columnWidth is
                    // 360 and the default height is 360.
                    int gridWidth = metrics.widthPixels -
                            (owner.channelsGrid.getPaddingLeft() +
                            owner.channelsGrid.getPaddingRight());
                    int columnWidth =
                            gridWidth / 3;
                    // The default height uses the full screen width, not gridWidth. That height is
                    // the one a cell keeps in landscape mode.
                    int rowMultiplier = metrics.widthPixels /
                            3;
                    GridLayout.LayoutParams layoutParams =
                            new GridLayout.LayoutParams();

                    Activity activity = owner.getActivity();
                    View parent = channelContainer;
                    // Without an attached activity the orientation cannot be read, so the
                    // landscape layout in the else branch is used.
                    if ((activity != null) && (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT)) {
                        // Each group of six cells is anchored at a row computed from x; x is 0 to
                        // 2 gives row 0, and x is 3 to 5 gives row 4. The switch then offsets the
                        // row within that group.
                        int row = 4 *
                                (int) Math.floor(
                                        x / 3);
                        switch (x % 6) {
                            // The big tile spans 2 rows and 2 columns. With gridWidth 1080 and
                            // columnWidth 360, both width and height become 720.
                            case 0:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row, 2);
                                layoutParams.columnSpec = GridLayout.spec(0,
                                        2);
                                rowMultiplier = gridWidth - columnWidth;
                                columnWidth = rowMultiplier;
                                break;
                            // A small tile takes one row and one column. Its height is (1080 -
                            // 360) / 2 = 360 and its width stays at 360. For x = 1 it sits at row
                            // 0, column 2.
                            case 1:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row, 1);
                                layoutParams.columnSpec = GridLayout.spec(2,
                                        1);
                                rowMultiplier = (gridWidth - columnWidth) / 2;
                                break;
                            case 2:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row + 1, 1);
                                layoutParams.columnSpec = GridLayout.spec(2,
                                        1);
                                rowMultiplier = (gridWidth - columnWidth) / 2;
                                break;
                            case 3:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row + 2, 1);
                                layoutParams.columnSpec = GridLayout.spec(0,
                                        1);
                                rowMultiplier = (gridWidth - columnWidth) / 2;
                                break;
                            case 4:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row + 3, 1);
                                layoutParams.columnSpec = GridLayout.spec(0,
                                        1);
                                rowMultiplier = (gridWidth - columnWidth) / 2;
                                break;
                            // For x = 5 the anchor row is 4, so this big tile sits at row 6 and
                            // spans columns 1 and 2, sized 720 by 720.
                            case 5:
                                layoutParams.rowSpec = GridLayout.spec(
                                        row + 2, 2);
                                layoutParams.columnSpec = GridLayout.spec(1,
                                        2);
                                rowMultiplier = gridWidth - columnWidth;
                                columnWidth = rowMultiplier;
                                break;
                            default:
                                break;
                        }
                    }
                    else {
                        // Landscape layout: three cells per row in reading order. For example, x =
                        // 4 lands at row 1, column 1, sized gridWidth / 3 by widthPixels / 3.
                        int row = (int) Math.floor(x / 3);
                        int col = x % 3;
                        layoutParams.rowSpec = GridLayout.spec(row, 1);
                        layoutParams.columnSpec = GridLayout.spec(col, 1);
                    }
                    // bindChannel later reads these width and height values as the target size for
                    // the avatar image load. They must be set before that call.
                    layoutParams.width = columnWidth;
                    layoutParams.height = rowMultiplier;
                    parent.setLayoutParams(layoutParams);

                    Paint paint = new Paint();
                    paint.setTypeface(Typeface.DEFAULT);
                    float textSize = ((TextView) parent
                            .findViewById(R.id.channel_name))
                            .getTextSize();
                    paint.setTextSize(textSize);
                    ObservingImageView avatarImage =
                            (ObservingImageView) parent
                                    .findViewById(R.id.channel_avatar);
                    avatarImage.setLimitedLengthAnimation(false);

                    // The name overlay keeps at least the fragment's gridCellSize height, whatever
                    // the cell's size.
                    parent.findViewById(R.id.channel_name_overlay)
                            .setMinimumHeight(
                                    owner.gridCellSize);

                    // addView throws when the index is past the current child count. The view is
                    // inserted at x only when x is within that range.
                    if (owner.channelsGrid.getChildCount() >= x) {
                        owner.channelsGrid.addView(parent, x);
                    }

                    // One listener instance is shared by every cell. It finds the tapped channel
                    // from the cell's index, not from data stored on the view.
                    parent.setOnClickListener(
                            owner.channelClickListener);
                    view = parent;
                    owner.bindChannel(view, chan);
                    refreshNeeded = true;
                }
                else {
                    // An existing cell is bound again only when the channel still exists.
                    // Otherwise the cell keeps what it last showed.
                    if (chan.exists == TriState.YES) {
                        owner.bindChannel(view, chan);
                        refreshNeeded = true;
                    }
                }
            }
            // The animator is started only if it is not already running, so repeated loads never
            // start it twice.
            if (refreshNeeded) {
                ChannelsView channelsView = owner.channelsView;
                if (!channelsView.animator.running) {
                    channelsView.animator.start();
                }
            }
        }
    }
}
