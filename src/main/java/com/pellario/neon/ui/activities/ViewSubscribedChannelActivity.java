/*
 * Screen for a channel the user subscribes to, built on AbstractChannelViewActivity. While
 * resumed, a presence task runs and the notification manager has its unread count cleared and
 * refreshed, with this channel's uri set as its ignore key; onPause stops the task and resets the
 * key. Menu state is updated by a submitted task, and the items report or un-report, leave the
 * channel or open a chat.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ChannelUtils;

public class ViewSubscribedChannelActivity extends AbstractChannelViewActivity {

  /**
   * Executed for both open-chat ids in onOptionsItemSelected.
   */
  private final ConditionalTask channelListener = new StartChatTask(this);

  private final BackgroundTask2 channelPresenceListener = new ChannelMenuRefreshTask(this);

  @Override
  protected void onPause() {
    super.onPause();
    channelPresenceListener.stop();
    // Passing null resets the ignore key that onResume set to this channel's uri.
    BbmApplication.getNotificationManager().setIgnoreKey((String) null);
  }

  @Override
  protected void onResume() {
    super.onResume();
    channelPresenceListener.start();
    // The unread count is cleared, then refreshed, before the ignore key is set.
    BbmApplication.getNotificationManager().clearUnreadCount();
    BbmApplication.getNotificationManager().refreshUnreadCount();
    BbmApplication.getNotificationManager().setIgnoreKey(getChannelUri());
  }

  @Override
  protected void onDestroy() {
    // Submitted before super.onDestroy, while this activity is still passed in intact.
    ConditionalTask.submit(new ChannelSaveTask(this));
    super.onDestroy();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    if (menu != null) {
      // The menu is updated through a submitted task rather than inline, and only when the menu is
      // non-null.
      ConditionalTask.submit(new ChannelMenuUpdateTask(this, menu));
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.menu_report_channel:
        ChannelUtils.confirmReportChannel(this, getChannelUri());
        break;
      case R.id.menu_remove_report_channel:
        ChannelUtils.sendChannelRequest(getChannelUri());
        break;
      case R.id.menu_leave_channel:
        // channelLoader.get() is read at the moment the item is selected.
        ChannelUtils.confirmLeaveChannel(channelLoader.get(), this, true);
        break;
      // A button id and a menu id share the same open-chat action.
      case R.id.button_open_chat:
      case R.id.menu_open_chat:
        channelListener.execute();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK for request 100 is handled, and the returned data goes to
    // ChannelUtils.handleShareIntent.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100:
          ChannelUtils.handleShareIntent(this, data);
          break;
      }

    }
  }


}
