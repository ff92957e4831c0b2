/*
 * Lists flagged channel posts and comments in a single-column sticky-header grid, and opens a
 * reported post on tap. For a single selected report, an action mode offers deletion, ignoring the
 * flag, and copying the reported text. Each report item is a post when its parentId is empty and a
 * comment on parentId otherwise, and every action branches on that rule. ChannelReportsLoader
 * feeds grouped items to ChannelReportsAdapter. The adapter and the refresh task run only between
 * onResume and onPause, and the selection helper is created in onCreate and released in onDestroy.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.bali.ui.channels.ChannelsMainToolbar;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelIgnorePostCommentFlagRequest;
import com.pellario.neon.model.ChannelIgnorePostFlagRequest;
import com.pellario.neon.model.FlaggedChannelPost;
import com.pellario.neon.model.Comment;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.FlaggedChannelPostComment;
import com.pellario.neon.model.Post;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.StringJoiner;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;

/**
 * Shows a list of channel reports.
 */
public class ChannelReportsActivity extends ChannelActivityBase implements PostHost {

  /**
   * Despite its declared type, this model is obtained from getAdsModel; action mode uses it to
   * look up post and comment content for copying.
   */
  public BbmdsModel dataModel = BbmApplication.getAdsModel();

  StickyGridHeadersGridView reportsGrid;

  ItemListAdapter2<ChannelReportsItem, String, Long> adapter;

  /**
   * Fetches the current channel.
   */
  protected final BackgroundTask<Channel> fetchTask
      = new ChannelReportsFetchTask(this);

  /**
   * Supplies the grouped report items to the adapter.
   */
  private final ItemListLoader<FriendGroup<ChannelReportsItem, Long>> reportsLoader
      = new ChannelReportsLoader(this);

  /**
   * Refresh task
   */
  private final BackgroundTask2 refreshTask
      = new ChannelReportsRefreshTask(this);

  /**
   * Both results must be assigned before updateGridVisibility runs, which reads their sizes.
   */
  TaskResult<FlaggedChannelPost> channelReportsResult;
  TaskResult<FlaggedChannelPostComment>
      itemReportsResult;
  boolean channelReportsLoaded;
  boolean itemReportsLoaded;
  /**
   * The base context of this activity.
   */
  Context context;

  /**
   * Handles the selection of report items.
   */
  private CommentSelectionHelper<ChannelReportsItem> selectionHelper;

  /**
   * The layout for the empty state.
   */
  View emptyLayout;
  /**
   * Bound to the channel URI in onCreate and resumed or paused along with the activity.
   */
  ChannelsMainToolbar toolbar;

  @Override public final void onItemClick(Object item) {
    // Null items are ignored; an item with an empty id shows a toast instead of opening a post.
    ChannelReportsItem reportsItem = (ChannelReportsItem) item;
    if (reportsItem != null) {
      if (StringUtils.isEmpty(reportsItem.id)) {
        ToastUtils.showToast(this, getString(R.string.channel_report_item_empty), -1);
      } else {
        ChannelUtils.startViewChannelPost(this, reportsItem.id, getChannelUri(), false);
      }
    }
  }

  @Override public final String getItemTitle(Object item) {
    // Returns no title for any item.
    return null;
  }

  String formatDate(String timestamp) {
    // The timestamp is divided by 1000 with integer division, so "1999" gives 1; null, unparseable
    // or non-positive input leaves time at 0 and returns "".
    Long time = 0L;
    try {
      time = Long.valueOf(timestamp) / 1000;
    } catch (NumberFormatException nfe) {
      Logger.log(nfe, "Caught Cannot parse date");
    }
    return time > 0 ? TimeFormatter.formatDateTime(this, time) : "";
  }

  /**
   * Shows the grid only when there are channel or item reports.
   */
  void updateGridVisibility() throws TaskException {
    // get may throw TaskException, which propagates to the caller; for example, 2 post reports and
    // 0 comment reports give a total of 2, so the grid shows.
    int channelReportCount = channelReportsResult.get().size();
    int total = itemReportsResult.get().size() + channelReportCount;
    reportsGrid.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
  }

  @Override
  public final boolean onActionItemClicked(MenuItem item, ArrayList selectedItems) {
    // Actions apply only to exactly one selected item; any other count returns false and does
    // nothing.
    if (selectedItems.size() != 1) {
      return false;
    }
    ChannelReportsItem selectedItem = (ChannelReportsItem) selectedItems.get(0);

    switch (item.getItemId()) {
      case R.id.actionmode_menu_channel_report_delete:
        // An empty parentId marks a post, which is deleted by its id; otherwise the comment is
        // deleted using its own id and its parent's id.
        if (StringUtils.isEmpty(selectedItem.parentId)) {
          ChannelUtils.confirmDeletePost(getChannelUri(), selectedItem.id, this);
        } else {
          ChannelUtils.confirmDeleteComment(getChannelUri(), selectedItem.id, selectedItem.parentId, this);
        }
        break;
      case R.id.actionmode_menu_channel_report_ignore:
        if (StringUtils.isEmpty(selectedItem.parentId)) {
          BbmApplication.getAdsModel().submit(
              new ChannelIgnorePostFlagRequest(getChannelUri(), selectedItem.id));
        } else {
          // Argument order differs from the delete call: this request takes parentId before id.
          BbmApplication.getAdsModel().submit(
              new ChannelIgnorePostCommentFlagRequest(getChannelUri(), selectedItem.parentId, selectedItem.id));
        }
        break;
      default:
        return false;
    }
    // Returning true marks the menu item as handled.
    return true;
  }

  @Override
  public final void onPrepareActionMode(ActionMode mode, Menu menu, ArrayList selectedItems) {
    // With nothing selected, the menu is left as it is.
    int count = selectedItems.size();
    if (count > 0) {
      menu.clear();
      // Copy text is reset on every prepare, so text from an earlier selection is not kept when
      // the new item has none.
      selectionHelper.setMenuMode(1);
      selectionHelper.setCopyText("");

      if (count == 1) {
        ChannelReportsItem reportsItem = (ChannelReportsItem) selectedItems.get(0);
        // The report menu is inflated only for a single selection, so several selected items leave
        // the menu empty.
        mode.getMenuInflater().inflate(R.menu.actionmode_channel_report, menu);

        if (StringUtils.isEmpty(reportsItem.parentId)) {
          // A post is keyed by the channel URI and the id joined with a pipe, and its text is
          // copied only when syncState is YES.
          Post post = dataModel.getPost(
              ChannelUtils.joinWithPipe(getChannelUri(), reportsItem.id));
          if (null != post && post.syncState == TriState.YES) {
            selectionHelper.setCopyText(post.content);
          }
        } else {
          // A comment is keyed by the URI, id and parentId joined with pipes, and its text is
          // copied only when exists is YES.
          Comment comment = dataModel.getComment(
              StringJoiner.joinWithPipes(getChannelUri(), reportsItem.id, reportsItem.parentId));
          if (null != comment && comment.exists == TriState.YES) {
            selectionHelper.setCopyText(comment.content);
          }
        }
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_channel_reports);
    // The context is stored before the adapter, which is constructed with it.
    context = getBaseContext();

    reportsGrid = (StickyGridHeadersGridView) findViewById(R.id.reports_grid);
    emptyLayout = findViewById(R.id.report_empty_layout);

    toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
    setupToolbar(toolbar, "");
    toolbar.bind(this, getChannelUri());
    // An adapter that is already set is reused rather than rebuilt.
    if (adapter == null) {
      adapter =
          new ChannelReportsAdapter(this,
              context, reportsLoader, ContextHolder.get());
    }
    reportsGrid.setAdapter(adapter);
    // The adapter and the grid are both set to one column so they agree on layout.
    adapter.setColumnCount(1);

    reportsGrid.setNumColumns(1);
    reportsGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
    reportsGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
    reportsGrid.setStickyHeaderIsTranscluent(false);
    reportsGrid.setAreHeadersSticky(false);

    // The helper is created after the grid is configured, because it takes the grid and the
    // toolbar id.
    selectionHelper = new CommentSelectionHelper<ChannelReportsItem>(this, this, reportsGrid, R.id.channels_main_toolbar);
  }

  @Override protected void onResume() {
    super.onResume();

    toolbar.resume();
    adapter.start();
    // Refreshing runs only while the activity is resumed; onPause disposes the task.
    refreshTask.activate();
  }

  @Override protected void onPause() {
    super.onPause();

    toolbar.pause();
    adapter.stop();
    refreshTask.dispose();
    // Any open action mode is finished on pause, so no selection carries over a pause.
    if (selectionHelper != null) {
      selectionHelper.finishActionMode();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Assumes onCreate ran, because selectionHelper is assigned only there.
    selectionHelper.release();
  }
}
