/*
 * Base activity that shows a channel's post list. onCreate binds the list and toolbar and reads
 * the cached post result. onResume schedules ChannelAdapterInitializer, which builds or refreshes
 * the adapter once channelLoader has the channel, and onPause and onDestroy take the adapter and
 * selection helper down again. Tapping a post opens the single-post view and clears that post's
 * notifications, while long-press selection runs through CommentSelectionHelper, which calls back
 * into onPrepareActionMode and onActionItemClicked. Shared state such as adapter, loadResult,
 * listView and channelLoader is package-visible so the helper tasks in this package can read and
 * set it.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.bali.ui.channels.ChannelsMainToolbar;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelClearNotificationsRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.NotificationClearType;
import com.pellario.neon.model.PostData;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.adapter.ChannelPostAdapter;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ImageInfo;
import com.pellario.neon.util.PostUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;

/**
 * Base class for activities to view channel content
 */
public abstract class AbstractChannelViewActivity extends ChannelActivityBase implements PostHost {
    /**
     * Created in onCreate around listView, drives the selection action mode, and is released in
     * onDestroy.
     */
    private CommentSelectionHelper<PostData> listPanel;
    /**
     * Loads the channel in the background through ChannelLoadTask; the action and menu paths read
     * the owner, subscribed and sharing flags from its get().
     */
    protected final BackgroundTask<Channel> channelLoader = new ChannelLoadTask(this);
    /**
     * Shows or cancels the no-posts toast; activated in onResume and deactivated in onPause.
     */
    private final BackgroundTask2 channelUpdater = new EmptyPostsStateTask(this);
    /**
     * Stays null until ChannelAdapterInitializer creates it, so each lifecycle step that touches
     * it checks for null first.
     */
    protected ChannelPostAdapter adapter;
    /**
     * Cached post result for this channel, set in onCreate and cleared in onDestroy; passed to the
     * adapter and polled by EmptyPostsStateTask.
     */
    CommentsResult<PostData> loadResult;
    ListView listView;
    private ChannelsMainToolbar toolbar;
    public static int pageSize = 10;

    /**
     * Opens the tapped post in the single-post view, then submits a request to clear that post's
     * notifications; a null item does nothing.
     */
    @Override
    public final void onItemClick(final Object item) {
        PostData postData = (PostData) item;
        if (postData != null) {
            ChannelUtils.startViewChannelPost(this, postData.id, postData.channelUri, false);
            ChannelClearNotificationsRequest request = CallStateHolder.channelClearNotifications(postData.channelUri, NotificationClearType.Post);
            // The post id is attached only when non-empty; otherwise the request carries just the
            // channel uri and the Post clear type.
            if (!StringUtils.isEmpty(postData.id)) {
                request.withPostId(postData.id);
            }
            ((EntityStore) BbmApplication.getAdsModel()).submit(request);
        }
    }

    @Override
    public final String getItemTitle(final Object item) {
        return null;
    }

    /**
     * Rebuilds the action menu for the current selection. An empty selection leaves the menu
     * untouched, and a selection of two or more clears it and sets menu mode 1 without adding
     * items, so only a single post gets actions.
     */
    @Override
    public final void onPrepareActionMode(final ActionMode mode, final Menu menu, final ArrayList posts) {
        int count = posts.size();
        if (count > 0) {
            menu.clear();
            listPanel.setMenuMode(1);

            // For one post, the base menu is inflated and the bar is titled with the post title,
            // or with its content when the title is empty.
            if (count == 1) {
                boolean forwardAllowed = true;
                final PostData postData = (PostData) posts.get(0);
                mode.getMenuInflater().inflate(R.menu.actionmode_channel_viewchannel, menu);
                listPanel.setTitle(StringUtils.isEmpty(postData.title) ? postData.content : postData.title);
                // Owners get delete, subscribers get report or remove-complaint depending on the
                // flagged state, and other viewers keep only the base items.
                if (channelLoader.get().isOwner) {
                    menu.add(0, R.id.actionmode_menu_channel_delete_post, 0, getString(R.string.delete_post))
                            .setIcon(R.drawable.ic_delete);
                }
                else if (channelLoader.get().isSubscribed) {
                    // A sharing restriction hides share and also clears forwardAllowed, which
                    // hides repost below.
                    if (channelLoader.get().sharingRestricted) {
                        menu.findItem(R.id.actionmode_menu_channel_share_post).setVisible(false);
                        forwardAllowed = false;
                    }

                    if (postData.flagged) {
                        menu.add(0, R.id.actionmode_menu_channel_report_post, 0, getString(R.string.channel_post_secondary_slidemenu_remove_complaint))
                                .setIcon(R.drawable.ic_header_channel_report);
                    }
                    else {
                        menu.add(0, R.id.actionmode_menu_channel_report_post, 0, getString(R.string.channel_post_secondary_slidemenu_report_post))
                                .setIcon(R.drawable.ic_header_channel_report);
                    }
                }

                // Repost is hidden when the call to action has both text and a URL, or when
                // sharing is restricted. Example: a subscriber in a restricted channel loses both
                // share and repost.
                if (ChannelUtils.hasTextAndUrl(postData.callToAction) || !forwardAllowed) {
                    menu.findItem(R.id.actionmode_menu_channel_repost).setVisible(false);
                }
            }
        }
    }

    /**
     * Runs the chosen action on the single selected post and returns true when it was handled; any
     * other selection size or an unknown item id returns false.
     */
    @Override
    public final boolean onActionItemClicked(final MenuItem item, final ArrayList posts) {
        boolean result = true;
        if (posts.size() == 1) {
            PostData postData = (PostData) posts.get(0);

            switch (item.getItemId()) {
                case R.id.actionmode_menu_channel_report_post: {
                    // On a flagged post the report item means remove complaint and is sent at
                    // once; an unflagged post first goes through a confirmation.
                    if (postData.flagged) {
                        ChannelUtils.sendChannelEvent(channelLoader.get().uri, postData.id);
                    }
                    else {
                        ChannelUtils.confirmReportPost(this, channelLoader.get().uri, postData.id);
                    }
                    break;
                }
                case R.id.actionmode_menu_channel_share_post:
                    ChannelUtils.openChannelWithPost((Activity) this, channelLoader.get().uri, postData.id);
                    break;
                case R.id.actionmode_menu_channel_repost: {
                    // The post's image, looked up by channel uri and post id, is passed to the
                    // picker as a path, or null when there is none.
                    ImageInfo image = PostUtils.getImage(postData.images, channelLoader.get().uri, postData.id);
                    ChannelUtils.openChannelPicker(this, postData.title, postData.content, image == null ? null : image.path, postData.id);
                    break;
                }
                case R.id.actionmode_menu_channel_copy_post: {
                    ChannelUtils.copyPinToClipboard(this, this, postData.content);
                    break;
                }
                case R.id.actionmode_menu_channel_delete_post: {
                    ChannelUtils.confirmDeletePost(channelLoader.get().uri, postData.id, this);
                    break;
                }
                default:
                    result = false;
            }
        }
        else {
            result = false;
        }

        return result;
    }

    protected void inviteToChannel() {
        ChannelUtils.fetchChannelFromUri(getChannelId(), this);
    }

    /**
     * Existing rows are redrawn only when the list already has children. Adapter setup is then
     * scheduled as a conditional task, so it waits until the channel's existence is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (listView.getChildCount() > 0) {
            listView.invalidateViews();
        }
        toolbar.resume();
        ConditionalTask.schedule(new ChannelAdapterInitializer(this));
        channelUpdater.activate();
    }

    /**
     * The adapter's video, playback and loading are stopped before the rest of the pause steps,
     * and any open action mode is finished.
     */
    @Override
    protected void onPause() {
        if (adapter != null) {
            adapter.stopVideo();
            ChannelPostAdapter.clearVideoPosts(listView);
            adapter.pause();
            adapter.stopLoader();
        }
        ToastUtils.setKeyboardVisible(this, false);
        channelUpdater.deactivate();
        ToastUtils.cancel();
        toolbar.pause();
        if (listPanel != null) {
            listPanel.finishActionMode();
        }

        super.onPause();
    }

    /**
     * Only request code 0 with result code 1 is handled, and handling is deferred through
     * ChannelIntentHandler until the channel has loaded.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == 1) {
            ConditionalTask.schedule(new ChannelIntentHandler(this, data));
        }
    }

    @Override
    public void finish() {
        // The adapter's resources are released here already; onDestroy releases them again behind
        // its own null check.
        if (adapter != null) {
            adapter.releaseAll();
        }
        super.finish();
    }

    /**
     * Order matters: listView must exist before listPanel is built around it, and the toolbar must
     * be found before it is set up and bound to the channel id.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_channel);
        listView = (ListView) findViewById(R.id.channel_post_list);
        toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
        setupToolbar(toolbar, "");
        toolbar.bind(this, getChannelId());
        loadResult = BbmApplication.getAdsModel().cachedChannelPost(getChannelId(), true);
        listPanel = new CommentSelectionHelper<PostData>(this, this, listView, R.id.channels_main_toolbar);
    }

    @Override
    protected void onDestroy() {
        // The adapter is released, its loader stopped and the field nulled, so any later null
        // check skips it; listView and loadResult are cleared as well.
        if (adapter != null) {
            adapter.releaseAll();
            adapter.stopLoader();
            adapter = null;
        }
        listPanel.release();
        listView = null;
        loadResult = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channels_view_channel_menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Profile opens ChannelDetailsActivity with the channel uri under the "bbm_channel_uri" extra,
     * and settings and invite are delegated. Any other item is logged and passed to super, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_view_channel_profile: {
                Intent intent = new Intent(this, ChannelDetailsActivity.class);
                intent.putExtra("bbm_channel_uri", getChannelId());

                startActivity(intent);
                break;
            }
            case R.id.menu_channel_settings:
                ChannelUtils.openChannelSettings((Context) this, getChannelId());
                break;
            case R.id.menu_channel_invite:
                inviteToChannel();
                break;
            default:
                Logger.log("Unexpected other menu selected");
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
